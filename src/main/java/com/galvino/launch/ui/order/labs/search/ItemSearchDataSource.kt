/*
 * Pages search results for one fixed query into an Android Paging list, one page of CartItem per
 * repository search call. The paging library calls loadInitial first and loadAfter when the list
 * needs more. Each load sends pageNumber and advances it; on failure it steps the counter back and
 * stores the call for retry(). Load state goes to two LiveData fields while the paging callbacks
 * receive the items, and every subscription joins the shared CompositeDisposable.
 */
package com.galvino.launch.ui.order.labs.search

import android.arch.lifecycle.MutableLiveData
import android.arch.paging.ItemKeyedDataSource
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.Response
import com.galvino.launch.repository.Repositories
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ItemSearchDataSource(
        private val query: String,
        private val repository: Repositories,
        private val compositeDisposable: CompositeDisposable
) : ItemKeyedDataSource<String, CartItem>() {

    /**
     * This is a page counter, not the item key. Each request sends the current value and then
     * advances it, so pages go 0, 1, 2. A failure steps it back, so the next attempt asks for the
     * same page.
     */
    var pageNumber = 0
    /**
     * Holds the state of every load (LOADING, SUCCESS or ERROR) and never carries data.
     */
    val itemResponse = MutableLiveData<Response<CartItem>>()
    /**
     * Updated only by loadInitial; on success it also holds the first page's list.
     */
    val itemsResponse = MutableLiveData<Response<List<CartItem>>>()
    /**
     * The last failed load, or null when nothing is waiting for retry.
     */
    private var retryDisposable: Completable? = null

    // Keeps the failed load so that retry() can run it again
    private fun setRetryDisposable(action: Action?) {
        retryDisposable = if (action == null) null else Completable.fromAction(action)
    }

    /**
     * Paging passes this sku back as params.key, but loadAfter pages by pageNumber instead.
     */
    override fun getKey(item: CartItem): String {
        return item.sku
    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<CartItem>) {
        itemResponse.postValue(Response(Response.ViewState.LOADING, null, null))
        itemsResponse.postValue(Response(Response.ViewState.LOADING, null, null))

        // An empty query makes no request and reports ERROR on both fields. Because query never
        // changes, retrying repeats that result.
        if (query.isNotEmpty()) {
            // With pageNumber at 0, this requests page 0 and leaves 1 for the next loadAfter.
            repository.lab.searchProducts(
                    query,
                    page = pageNumber++
            )
                    .subscribeBy(onNext = { data ->
                        itemResponse.postValue(
                                Response(Response.ViewState.SUCCESS, null, null)
                        )
                        itemsResponse.postValue(
                                Response(Response.ViewState.SUCCESS, data, null)
                        )
                        callback.onResult(data)
                    }, onError = { error ->
                        pageNumber--
                        setRetryDisposable(object : Action {
                            @Throws(Exception::class)
                            override fun run() {
                                loadInitial(params, callback)
                            }
                        })
                        itemResponse.postValue(
                                Response(Response.ViewState.ERROR, null, error)
                        )
                        itemsResponse.postValue(
                                Response(Response.ViewState.ERROR, null, error)
                        )
                        timber.log.Timber.e(error, "Error in getting items")
                    })
                    .addTo(compositeDisposable)
        } else {
            setRetryDisposable(object : Action {
                @Throws(Exception::class)
                override fun run() {
                    loadInitial(params, callback)
                }
            })
            itemResponse.postValue(
                    Response(Response.ViewState.ERROR, null, Throwable(""))
            )
            itemsResponse.postValue(
                    Response(Response.ViewState.ERROR, null, Throwable(""))
            )
        }
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<CartItem>) {
        itemResponse.postValue(Response(Response.ViewState.LOADING, null, null))
        repository.lab.searchProducts(
                query,
                page = pageNumber++
        )
                .subscribeBy(onNext = { data ->
                    itemResponse.postValue(
                            Response(Response.ViewState.SUCCESS, null, null)
                    )
                    callback.onResult(data)
                }, onError = { error ->
                    pageNumber--
                    setRetryDisposable(object : Action {
                        @Throws(Exception::class)
                        override fun run() {
                            // pageNumber was stepped back just before this, so if page 3 fails the
                            // counter is left at 3 and the retry requests page 3 again.
                            loadAfter(params, callback)
                        }
                    })
                    itemResponse.postValue(
                            Response(Response.ViewState.ERROR, null, error)
                    )
                    timber.log.Timber.e(error, "Error in getting items")
                })
                .addTo(compositeDisposable)
    }

    /**
     * Left empty: items are only appended after the initial page, never prepended.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<CartItem>) {
    }

    fun retry() {
        retryDisposable?.let {
            // Cleared first, so calling retry() again does nothing until another load fails.
            setRetryDisposable(null)
            // Runs the stored load on an io thread and watches completion on the main thread.
            // Success is ignored and any thrown error is logged.
            compositeDisposable.add(it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SearchEmptyAction.EMPTY_ACTION, SearchErrorLogger.ERROR_LOGGER))
        }
    }

    private class SearchEmptyAction : Action {
        override fun run() {
        }

        companion object {
            val EMPTY_ACTION = SearchEmptyAction()
        }
    }

    /**
     * Logs only the error's message, at warning level.
     */
    private class SearchErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            timber.log.Timber.w(throwable.message)
        }

        companion object {
            val ERROR_LOGGER = SearchErrorLogger()
        }
    }
}
