/*
 * Loads wallet entries of the CASH type page by page from the repository into the Android paging
 * library, keeping its own page counter instead of using the paging key. Each load posts LOADING,
 * then SUCCESS or ERROR, to networkState, and the first load also reports to initialLoad. A failed
 * load is kept as a Completable that retry() runs later. That run calls the same load method again
 * with its original params and callback.
 */
package com.galvino.launch.ui.profile.wallet.cash

import android.arch.lifecycle.MutableLiveData
import android.arch.paging.ItemKeyedDataSource
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.models.Wallet
import com.galvino.launch.repository.Repositories
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class CashDataSource(
        private val repository: Repositories,
        private val disposables: CompositeDisposable) : ItemKeyedDataSource<Long, Wallet>() {
    // Holds the last failed load so that retry() can run it again
    private var retryCompletable: Completable? = null
    val networkState = MutableLiveData<Response<Wallet>>()
    val initialLoad = MutableLiveData<Response<List<Wallet>>>()
    /**
     * Zero-based index of the next page to request. Each instance starts at 0, so a source
     * recreated after invalidation reloads from the first page.
     */
    private var page = 0

    private var cashType: Wallet.CashType = Wallet.CashType.CASH

    /**
     * Keys come from the item id, but requests are made with page, not with this key.
     */
    override fun getKey(item: Wallet): Long {
        return item.id
    }

    override fun loadAfter(params: LoadParams<Long>, callback: LoadCallback<Wallet>) {
        networkState.postValue(Response(Response.ViewState.LOADING, null, null))
        // page++ sends the current page and advances the counter at once. onError steps it back,
        // so if page 3 fails, the retry asks for page 3 again.
        disposables.add(repository.wallet.getWalletPaginated(page++, cashType.name).subscribeBy(
                onError = {
                    page--
                    setRetry(Action { loadAfter(params, callback) })
                    networkState.postValue(Response(Response.ViewState.ERROR, null, it))
                    Timber.e(it, "Error in getting cash")
                },
                onNext = {
                    networkState.postValue(Response(Response.ViewState.SUCCESS, null, null))
                    callback.onResult(it)
                }))
    }

    override fun loadBefore(params: LoadParams<Long>, callback: LoadCallback<Wallet>) {

    }

    override fun loadInitial(params: LoadInitialParams<Long>, callback: LoadInitialCallback<Wallet>) {
        networkState.postValue(Response(Response.ViewState.LOADING, null, null))
        initialLoad.postValue(Response(Response.ViewState.LOADING, null, null))
        disposables.add(repository.wallet.getWalletPaginated(page++, cashType.name).subscribeBy(
                onError = {
                    page--
                    setRetry(Action { loadInitial(params, callback) })
                    networkState.postValue(Response(Response.ViewState.ERROR, null, it))
                    initialLoad.postValue(Response(Response.ViewState.ERROR, null, it))
                    Timber.e(it, "Error in getting cash")
                },
                onNext = {
                    networkState.postValue(Response(Response.ViewState.SUCCESS, null, null))
                    initialLoad.postValue(Response(Response.ViewState.SUCCESS, it, null))
                    callback.onResult(it)
                }))
    }

    private fun setRetry(action: Action?) {
        retryCompletable = if (action == null) null else Completable.fromAction(action)
    }

    fun retry() {
        retryCompletable?.let {
            // Cleared before subscribing so that a second retry() call cannot run the same load
            // twice. A new failure stores a fresh action.
            setRetry(null)
            disposables.add(it
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RetryDone, RetryFailureLogger))
        }
    }

    private object RetryDone : Action {
        override fun run() { }
    }

    /**
     * The load's own errors go to its onError handler, so this only sees exceptions thrown while
     * starting the load.
     */
    private object RetryFailureLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.w(t.message)
        }
    }
}
