/*
 * Loads cashback wallet entries page by page for the paging library, asking the repository by a
 * page counter rather than by item key. loadInitial reports status to both networkState and
 * initialLoad, while loadAfter reports only to networkState, so later pages never change the
 * whole-screen state. A failed load stores a re-run of itself, which retry executes. Every
 * subscription goes into the CompositeDisposable passed in, which the owning view model disposes.
 */
package com.galvino.launch.ui.profile.wallet.cashback

import android.arch.lifecycle.MutableLiveData
import android.arch.paging.ItemKeyedDataSource
import com.galvino.launch.repository.Repositories
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.models.Wallet
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class CashPageDataSource constructor(
        private val repository: Repositories,
        private val compositeDisposable: CompositeDisposable
) : ItemKeyedDataSource<Long, Wallet>() {

    /**
     * Increments on every successful request. The initial load asks for page 0, and a retried
     * load asks for the same number again.
     */
    private var page = 0
    private var disposable: Completable? = null
    /**
     * Fixed for this source, and its name is sent as the type filter on every request.
     */
    private var cashType: Wallet.CashType = Wallet.CashType.COUPON_CASHBACK

    val networkState = MutableLiveData<Response<Wallet>>()
    val initialLoad = MutableLiveData<Response<List<Wallet>>>()

    /**
     * Keys are item ids, but no load reads params.key, so the next page comes only from page.
     */
    override fun getKey(item: Wallet): Long = item.id

    override fun loadInitial(params: ItemKeyedDataSource.LoadInitialParams<Long>,
                             callback: ItemKeyedDataSource.LoadInitialCallback<Wallet>) {
        networkState.postValue(Response(Response.ViewState.LOADING, null, null))
        initialLoad.postValue(Response(Response.ViewState.LOADING, null, null))

        // Each emission advances page and hands the list to the callback, and an empty first page
        // gives an empty PagedList with SUCCESS and empty data. On error, the stored action
        // captures the same params and callback, so a retry delivers to the original callback.
        val disposable = repository.wallet.getWalletPaginated(page,
                cashType.name)
                .subscribeBy(onNext = {

                    page++
                    networkState.postValue(Response(Response.ViewState.SUCCESS, null, null))
                    initialLoad.postValue(Response(Response.ViewState.SUCCESS, it, null))
                    callback.onResult(it)
                }, onError = {
                    setRetry(Action { loadInitial(params, callback) })
                    networkState.postValue(Response(Response.ViewState.ERROR, null, it))
                    initialLoad.postValue(Response(Response.ViewState.ERROR, null, it))
                    Timber.e(it, "Error in getting cash")
                })
        compositeDisposable.add(disposable)
    }

    /**
     * The callback is never called, so nothing is ever prepended to the list.
     */
    override fun loadBefore(params: ItemKeyedDataSource.LoadParams<Long>,
                   callback: ItemKeyedDataSource.LoadCallback<Wallet>) {
    }

    override fun loadAfter(params: ItemKeyedDataSource.LoadParams<Long>,
                   callback: ItemKeyedDataSource.LoadCallback<Wallet>) {
        networkState.postValue(Response(Response.ViewState.LOADING, null, null))
        // An empty list passed to onResult tells the paging library that the end is reached, so no
        // further loadAfter calls follow.
        val disposable = repository.wallet.getWalletPaginated(page,
                cashType.name)
                .subscribeBy(onNext = {
                    page++
                    networkState.postValue(Response(Response.ViewState.SUCCESS, null, null))
                    callback.onResult(it)
                }, onError = {
                    setRetry(Action { loadAfter(params, callback) })
                    networkState.postValue(Response(Response.ViewState.ERROR, null, it))
                    Timber.e(it, "Error in getting cash")
                })
        compositeDisposable.add(disposable)
    }

    /**
     * Does nothing until a load has failed. The stored action is cleared once it is started, so
     * a later call does not repeat it. Errors from the retry are only logged.
     */
    fun retry() {
        disposable?.let {
            setRetry(null)
            // subscribeOn(io) runs the stored load on a background thread, and the load posts
            // LOADING again before it makes its request.
            compositeDisposable.add(it
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, { Timber.w(it.message) }))
        }
    }

    // Keeps the failed load so that retry() can run it again
    private fun setRetry(action: Action?) {
        this.disposable = if (action == null) null else Completable.fromAction(action)
    }
}
