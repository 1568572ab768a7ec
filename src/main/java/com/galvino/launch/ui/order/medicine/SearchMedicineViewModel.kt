/*
 * Backs a medicine search screen: paged CartItem results come from a data source factory that
 * holds the current query, and the cart is watched alongside them. Changing the query invalidates
 * the current source. The paging library then asks the factory for a new one, and the factory
 * publishes it in sourceLiveData. The load-state LiveData are switch-mapped from that source, so
 * observers always follow whichever source is current.
 */
package com.galvino.launch.ui.order.medicine

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.paging.DataSource
import android.arch.paging.LivePagedListBuilder
import android.arch.paging.PagedList
import com.galvino.launch.data.models.Cart
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.Optional
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.viewModels.BaseViewModel
import com.galvino.launch.repository.Repositories
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

class SearchMedicineViewModel @Inject constructor(
    private val repository: Repositories
) : BaseViewModel() {

    val cartState = MutableLiveData<Response<List<CartItem>>>()
    /**
     * Setting a new subscription disposes the previous one, so calling loadCart again replaces the
     * cart stream. The holder itself is added to the view model's disposables.
     */
    private val cartDisposable = SerialDisposable().also { getDisposables().add(it) }
    private val pageSize = 10

    private val dataSourceFactory = SearchDataSourceFactory(repository, getDisposables())

    /**
     * Pages hold 10 items and the first load asks for 20. With placeholders off, the list contains
     * only the items already loaded.
     */
    val searchResults: LiveData<PagedList<CartItem>> = LivePagedListBuilder<String, CartItem>(
        dataSourceFactory,
        PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false)
            .build()
    ).build()

    /**
     * Each call builds a separate switchMap, which emits nothing until the factory has published a
     * source.
     */
    fun networkState(): LiveData<Response<CartItem>> {
        return Transformations.switchMap(dataSourceFactory.sourceLiveData, NetworkStateMapper)
    }

    fun initialLoad(): LiveData<Response<List<CartItem>>> {
        return Transformations.switchMap(dataSourceFactory.sourceLiveData, InitialLoadMapper)
    }

    /**
     * The query is stored before invalidating, so the replacement source is created with it.
     */
    fun search(query: String) {
        dataSourceFactory.query = query
        invalidate()
    }

    fun retry() {
        // Throws if no data source has been created yet, because value is read with !!.
        dataSourceFactory.sourceLiveData.value!!.retry()
    }

    fun invalidate() {
        // With no data source yet, the first one is built from the factory's current query.
        dataSourceFactory.sourceLiveData.value?.invalidate()
    }

    fun loadCart() {
        cartDisposable.set(repository.cart.observeCart()
            .map(SearchCartItemsMapper)
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = SearchErrorLogger::logError,
                onNext = { cartState.setValue(Response(Response.ViewState.SUCCESS, it, null)) }
            ))
    }

    open class SearchDataSourceFactory(
        private val repository: Repositories,
        private val compositeDisposable: CompositeDisposable
    ) : DataSource.Factory<String, CartItem>() {

        var query: String = ""
        /**
         * The paging library creates sources on a background executor, which is why postValue is
         * used. A new source therefore appears here only after the main thread runs the posted
         * update.
         */
        val sourceLiveData: MutableLiveData<CartItemDataSource> = MutableLiveData()

        // Publishes every newly created source so its load states can be observed.
        override fun create(): DataSource<String, CartItem> {
            // Every source shares the view model's composite disposable.
            val cartItemDataSource = CartItemDataSource(query, repository, compositeDisposable)
            sourceLiveData.postValue(cartItemDataSource)
            return cartItemDataSource
        }
    }

    private object SearchCartItemsMapper : Function<Optional<Cart?>, List<CartItem>> {
        override fun apply(optionalCart: Optional<Cart?>): List<CartItem> {
            return optionalCart.value?.item ?: emptyList()
        }
    }

    private object SearchErrorLogger {
        fun logError(it: Throwable) {
            Timber.e(it, "Error getting in medicine from search")
        }
    }

    /**
     * Selects the single-item load state of whichever source is current.
     */
    private object NetworkStateMapper :
        android.arch.core.util.Function<CartItemDataSource, LiveData<Response<CartItem>>> {
        override fun apply(dataSource: CartItemDataSource): MutableLiveData<Response<CartItem>> {
            return dataSource.singleItemState
        }
    }

    /**
     * Selects the list load state of whichever source is current.
     */
    private object InitialLoadMapper :
        android.arch.core.util.Function<CartItemDataSource, LiveData<Response<List<CartItem>>>> {
        override fun apply(dataSource: CartItemDataSource): MutableLiveData<Response<List<CartItem>>> {
            return dataSource.listState
        }
    }
}
