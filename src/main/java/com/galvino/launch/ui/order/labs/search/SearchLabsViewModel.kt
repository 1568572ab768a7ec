/*
 * Backs a lab-test search screen with two paged lists, search results for a query and popular
 * tests, plus one-shot loads of patients, categories, popular products and cart changes. Each
 * paged list uses a factory that builds a new data source on every invalidation and posts it to
 * its sources LiveData. The state properties switch observers onto the newest source's LiveData.
 * Rx requests run on the scheduler provider's threads, publish loading first and then success or
 * error, and are added to getDisposables().
 */
package com.galvino.launch.ui.order.labs.search

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.MutableLiveData
import android.arch.paging.DataSource
import android.arch.paging.LivePagedListBuilder
import android.arch.paging.PagedList
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.Category
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.persistence.Patient
import com.galvino.launch.data.viewModels.BaseViewModel
import com.galvino.launch.repository.Repositories
import com.galvino.launch.utility.SingleLiveEvent
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.schedulers.SchedulerProvider
import com.galvino.launch.utility.view.addTo
import com.galvino.launch.utility.view.applySchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import javax.inject.Inject

class SearchLabsViewModel @Inject constructor(
    private val scheduler: SchedulerProvider,
    private val repository: Repositories,
    private val preferences: AppPreferences
) : BaseViewModel() {
    /**
     * Each of these four holds a Response that its load method sets to loading before the request
     * and to success or error afterwards.
     */
    val patients = MutableLiveData<Response<List<Patient>>>()
    val cartItems = SingleLiveEvent<Response<List<CartItem>>>()
    val labItems = MutableLiveData<Response<List<CartItem>>>()
    val categories = MutableLiveData<Response<List<Category>>>()

    private val pageSize = 10

    /**
     * Filters the repository's current cart to the given patient's items. A null cart or item list
     * gives an empty list.
     */
    fun getLabsForPatient(patientId: Long) = repository.lab.getCart()?.item?.filter { it.patientId == patientId }
        ?: emptyList()

    /**
     * Matches cart items by sku across all patients. The result is empty when the cart or its item
     * list is null.
     */
    fun getMatchingLabs(lab: CartItem) = repository.lab.getCart()?.item?.filter { it.sku == lab.sku
    } ?: emptyList()

    /**
     * The query is read only when create() runs, so a new query affects only the source built
     * after the next invalidation.
     */
    class LabSearchFactory(
        private val repository: Repositories,
         private val disposables: CompositeDisposable
    ) : DataSource.Factory<String, CartItem>() {
        private var query: String = ""

        val sources = MutableLiveData<ItemSearchDataSource>()

        override fun create(): DataSource<String, CartItem> {
            val source = ItemSearchDataSource(query, repository, disposables)
            // postValue lets create() run off the main thread. The value arrives later, so
            // sources.value can briefly still hold the previous source.
            sources.postValue(source)
            return source
        }

        fun setQuery(query: String) {
            this.query = query
        }
    }

    /**
     * Popular-test sources take no query. A new one is built each time the current one is
     * invalidated.
     */
    class ItemSearchFactory(
        private val repository: Repositories,
        private val disposables: CompositeDisposable
    ) : DataSource.Factory<String, CartItem>() {

        val sources = MutableLiveData<PopularLabTestDataSource>()

        override fun create(): DataSource<String, CartItem> {
            val source = PopularLabTestDataSource(repository, disposables)
            sources.postValue(source)
            return source
        }
    }

    private val labFactory = LabSearchFactory(repository, getDisposables())
    /**
     * Placeholders are off, so the list holds only loaded items. The first load hints pageSize * 2
     * = 20 items, and later pages load 10.
     */
    val labPagedList: LiveData<PagedList<CartItem>> = LivePagedListBuilder(
        labFactory,
        PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false)
            .build()
    )
        .build()

    private val itemFactory = ItemSearchFactory(repository, getDisposables())
    val itemPagedList: LiveData<PagedList<CartItem>> = LivePagedListBuilder(
        itemFactory,
        PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false)
            .build()
    )
        .build()

    /**
     * Each read of these getters builds a new switchMap LiveData, so an observer should read once
     * and keep the result.
     */
    val labNetworkState: LiveData<Response<CartItem>>
        get() = Transformations.switchMap(labFactory.sources, LabsNetworkStateFunction())

    val itemNetworkState: LiveData<Response<CartItem>>
        get() = Transformations.switchMap(itemFactory.sources, ItemNetworkStateFunction())

    val labInitialLoad: LiveData<Response<List<CartItem>>>
        get() = Transformations.switchMap(labFactory.sources, LabsInitialLoadFunction())

    val itemInitialLoad: LiveData<Response<List<CartItem>>>
        get() = Transformations.switchMap(itemFactory.sources, ItemInitialLoadFunction())

    /**
     * The query must be set before invalidating, so the replacement source built by create() picks
     * it up. If no source exists yet, nothing is invalidated and the query applies to the first
     * source.
     */
    fun search(query: String) {
        labFactory.setQuery(query)
        invalidateLabs()
    }

    fun addToCartForPatient(labs: List<CartItem>, patientId: Long) {
        // On success, cartItems receives the item list of the repository's result.
        cartItems.setValue(Response.loading())

        repository.lab.removeItemsForPatient(labs, patientId)
            .applySchedulers(scheduler)
            .subscribeBy(onNext = {
                cartItems.setValue(Response.success(it.item))
            }, onError = {
                cartItems.setValue(Response.error(it))

                Timber.e(it, "Error in adding lab test to cart!!")
            }).addTo(getDisposables())
    }

    fun addToCart(labs: List<CartItem>) {
        cartItems.setValue(Response.loading())

        repository.lab.addItems(labs)
            .applySchedulers(scheduler)
            .subscribeBy(onNext = {
                cartItems.setValue(Response.success(it.item))
            }, onError = {
                cartItems.setValue(Response.error(it))

                Timber.e(it, "Error in adding lab test to cart!!")
            }).addTo(getDisposables())
    }

    fun loadLabs() {
        // Only page 0 of popular products is requested.
        labItems.setValue(Response.loading())

        repository.lab.getPopularProducts(page = 0)
            .applySchedulers(scheduler)
            .subscribeBy(onNext = {
                labItems.setValue(Response.success(it))
            }, onError = {
                labItems.setValue(Response.error(it))
            }).addTo(getDisposables())
    }

    fun loadPatients() {
        patients.setValue(Response.loading())
        // When customerId is -1 no request is made, so patients stays at the loading response.
        if (preferences.customerId != -1L) {
            repository.patient.getPatients()
                .applySchedulers(scheduler)
                .subscribeBy(onNext = {
                patients.setValue(Response.success(it))
            }, onError = {
                    patients.setValue(Response.error(it))

                    Timber.e(it, "Error in getting Patients!!")
            }).addTo(getDisposables())
        }
    }

    fun invalidateLabs() {
        // Does nothing before the first source has been posted.
        labFactory.sources.value?.invalidate()
    }

    fun retryLabs() {
        // Throws if no source has been posted yet, so call it only after the paged list has
        // loaded.
        labFactory.sources.value!!.retry()
    }

    fun retryItems() {
        // Has the same precondition as retryLabs.
        itemFactory.sources.value!!.retry()
    }

    fun loadCategories() {
        categories.setValue(Response.loading())

        // An error here is published but, unlike the patient and cart loads, not logged.
        repository.lab.getCategories(true, 0)
            .applySchedulers(scheduler)
            .subscribeBy(onNext = {
                categories.setValue(Response.success(it))
            }, onError = {
                categories.setValue(Response.error(it))
            })
            .addTo(getDisposables())
    }
}
