/*
 * Serves product search results to a paged list, asking the repository for one page number per
 * load and counting pages in pageIndex rather than using item keys. Both load methods report
 * progress through two LiveData fields. A failed load rolls pageIndex back and stores a deferred
 * re-run of itself, which retry() later subscribes on the main thread. An empty query makes no
 * request, and an empty first page is replaced by a single placeholder built from the query. Every
 * subscription is added to the CompositeDisposable passed in, so whoever owns that container
 * controls when requests are cancelled.
 */
package com.galvino.launch.ui.order.medicine

import android.arch.lifecycle.MutableLiveData
import android.arch.paging.ItemKeyedDataSource
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.ReplacedVariant
import com.galvino.launch.data.models.Response
import com.galvino.launch.repository.Repositories
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class CartItemDataSource internal constructor(private val query: String,
                                              private val repository: Repositories,
                                              private val compositeDisposable: CompositeDisposable
) : ItemKeyedDataSource<String, CartItem>() {
    // Pending retry of the last failed load
    private var disposable: Completable? = null
    /**
     * Page number for the next request, starting at 0 and incremented as each request is made. For
     * example, loadInitial asks for page 0 and leaves it at 1, then loadAfter asks for page 1; if
     * that fails it drops back to 1, so a retry asks for page 1 again.
     */
    var pageIndex: Int = 0

    /**
     * Updated by both loadInitial and loadAfter, carrying only the state and never the items.
     */
    val singleItemState: MutableLiveData<Response<CartItem>> = MutableLiveData()
    /**
     * Updated only by loadInitial, and carries the first page's list on success.
     */
    val listState: MutableLiveData<Response<List<CartItem>>> = MutableLiveData()

    /**
     * The sku is the key, but loadAfter ignores params.key and uses pageIndex instead.
     */
    override fun getKey(item: CartItem): String = item.sku

    // Item offered in place of an empty search result, built from the query text
    private fun buildPlaceholder(name: String): CartItem = CartItem(
        "NEW" + System.currentTimeMillis(),
        "",
        "NEW" + System.currentTimeMillis(),
        0,
        0f,
        null,
        "",
        "",
        0f,
        0f,
        name,
        "NA",
        "NA",
        "",
        false,
        emptyMap(),
        null,
        null,
        null,
        null,
        CartItem.MedicineStatus.ACTIVE.value,
        ReplacedVariant("", "", ""),
        "",
        null,
        99,
        null,
        null,
        "",
        0f,
        "",
        System.currentTimeMillis(),
        null,
        null,
        System.currentTimeMillis()
    )

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<CartItem>) {
        singleItemState.value = Response(Response.ViewState.LOADING, null, null)
        listState.value = Response(Response.ViewState.LOADING, null, null)
        // A blank query sends no request and is reported as an error whose Throwable has an empty
        // message.
        if (query.isNotEmpty())
            // The post-increment passes the current page and advances the counter before the
            // result arrives.
            repository.medicine.searchProducts(query, page = pageIndex++)
                .subscribeBy(
                    onError = {
                        pageIndex--
                        setRetryAction { loadInitial(params, callback) }
                        singleItemState.value = Response(Response.ViewState.ERROR, null, it)
                        listState.value = Response(Response.ViewState.ERROR, null, it)
                        Timber.e(it, "Error in getting items")
                    },
                    onNext = {
                        singleItemState.value = Response(Response.ViewState.SUCCESS, null, null)
                        listState.value = Response(Response.ViewState.SUCCESS, it, null)
                        if (it.isEmpty()) callback.onResult(listOf(buildPlaceholder(query)))
                        else callback.onResult(it)
                    }
                ).addTo(compositeDisposable)
        else {
            setRetryAction { loadInitial(params, callback) }
            singleItemState.value = Response(Response.ViewState.ERROR, null, Throwable(""))
            listState.value = Response(Response.ViewState.ERROR, null, Throwable(""))
        }
    }

    /**
     * Only singleItemState is updated here, and the page goes to the callback unchanged, so an
     * empty page reaches the paging library as an empty result.
     */
    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<CartItem>) {
        singleItemState.value = Response(Response.ViewState.LOADING, null, null)
        repository.medicine.searchProducts(query, page = pageIndex++)
            .subscribeBy(
                onError = {
                    pageIndex--
                    setRetryAction { loadAfter(params, callback) }
                    singleItemState.value = Response(Response.ViewState.ERROR, null, it)
                    Timber.e(it, "Error in getting items")
                },
                onNext = {
                    singleItemState.value = Response(Response.ViewState.SUCCESS, null, null)
                    callback.onResult(it)
                }
            ).addTo(compositeDisposable)

    }

    /**
     * Left empty, so items are only ever added after the first page.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<CartItem>) {
    }

    /**
     * Wraps the action in a Completable that does nothing until retry() subscribes to it; a null
     * action clears it.
     */
    private fun setRetryAction(action: Action?) {
        if (action == null) disposable = null else disposable = Completable.fromAction(action)
    }

    // Runs the last failed load again, if there is one
    fun retry() {
        // The stored Completable is not cleared after it runs, so calling retry() again repeats
        // the same load unless a new failure has replaced it.
        if (disposable != null) {
            // Runs on the main thread because the retried loads set LiveData values directly,
            // which must happen on that thread.
            compositeDisposable.add(disposable!!.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EmptyRunnable, ErrorLogger)
            )
        }
    }

    /**
     * Completion handler for a retry, which has nothing to do once the load is started.
     */
    private object EmptyRunnable : Action {
        override fun run() {}
    }

    /**
     * Logs only the message of any error that escapes the retried load.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            Timber.e(e.message)
        }
    }

}
