/*
 * Loads bonus wallet entries page by page for the paging library, asking for pages by a running
 * index instead of by item keys, and reports loading, success and error through two LiveData
 * streams. loadInitial and loadAfter both post LOADING and request the next index, then pass the
 * rows to the paging callback on success. On failure they step the index back and store a re-run
 * of themselves, which retry later subscribes. Every request is added to the CompositeDisposable
 * passed in, so disposing it stops the requests of each source that shares it.
 */
package com.galvino.launch.ui.profile.wallet.bonus

import android.arch.lifecycle.MutableLiveData
import android.arch.paging.ItemKeyedDataSource
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.models.Wallet
import com.galvino.launch.repository.Repositories
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class BonusDataSource(private val repository: Repositories, private val compositeDisposable: CompositeDisposable) :
        ItemKeyedDataSource<Long, Wallet>() {

    /**
     * Next page number to request, starting at 0 for each new source; each request uses it and
     * then increments it, e.g. loadInitial asks for 0 and leaves 1, so the following loadAfter
     * asks for 1.
     */
    var pageIndex = 0
    /**
     * Holds the last failed load. It is replaced on each failure and cleared when a retry starts
     * it.
     */
    private var retryDisposable: Completable? = null
    val networkState = MutableLiveData<Response<Wallet>>()
    /**
     * Only loadInitial posts here, so this reflects the first page alone; later pages report only
     * through networkState.
     */
    val pageListState = MutableLiveData<Response<List<Wallet>>>()
    private val cashType = Wallet.CashType.BONUS

    private fun setRetryAction(action: Action?) {
        retryDisposable = if (action == null) null else Completable.fromAction(action)
    }

    /**
     * The id is given as the key, but no load reads params.key; pages advance by pageIndex alone.
     */
    override fun getKey(item: Wallet) = item.id

    override fun loadInitial(params: LoadInitialParams<Long>, callback: LoadInitialCallback<Wallet>) {
        networkState.postValue(Response(Response.ViewState.LOADING, null, null))
        pageListState.postValue(Response(Response.ViewState.LOADING, null, null))

        compositeDisposable.add(repository.wallet.getWalletPaginated(pageIndex++, cashType.name).subscribeBy(onError = {
            // Step back so a retry requests the same page again
            pageIndex--
            setRetryAction(Action { loadInitial(params, callback) })
            networkState.postValue(Response(Response.ViewState.ERROR,
                    null, it))
            pageListState.postValue(Response(Response.ViewState.ERROR, null, it))
            Timber.e(it, "Error in getting bonus")
        }, onNext = {
            networkState.postValue(Response(Response.ViewState.SUCCESS, null, null))
            pageListState.postValue(Response(Response.ViewState.SUCCESS, it, null))
            callback.onResult(it)
        }))
    }

    override fun loadAfter(params: LoadParams<Long>, callback: LoadCallback<Wallet>) {
        networkState.postValue(Response(Response.ViewState.LOADING, null, null))
        compositeDisposable.add(repository.wallet.getWalletPaginated(pageIndex++, cashType.name).subscribeBy(onError = {
            pageIndex--
            setRetryAction(Action { loadAfter(params, callback) })
            networkState.postValue(Response(Response.ViewState.ERROR,
                    null, it))
            Timber.e(it, "Error in getting bonus")
        }, onNext = {
            networkState.postValue(Response(Response.ViewState.SUCCESS, null, null))
            callback.onResult(it)
        }))
    }

    override fun loadBefore(params: LoadParams<Long>, callback: LoadCallback<Wallet>) {
    }

    // Re-runs the last failed load, if any
    fun retry() {
        retryDisposable?.let {
            // Cleared before subscribing so that if the re-run fails again, the action stored by
            // that new failure is not wiped afterwards.
            setRetryAction(null)
            compositeDisposable.add(it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, {
                        Timber.e(it.message)
                    }))
        }
    }
}
