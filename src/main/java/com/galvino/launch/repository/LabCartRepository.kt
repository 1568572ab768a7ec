/*
 * Keeps the current lab cart in a BehaviorRelay and its id in preferences, and wraps the cart,
 * catalog and report network calls around them. Most calls that return a changed cart push it into
 * the relay, so subscribers of observeCart see it. createLabCart only stores the new id; its
 * callers or later loads fill the relay. The first subscription to observeCart while the relay is
 * empty starts refreshCart, which finds a cart from the stored id, the customer's previous cart or
 * a new one. Catalog lists are fetched 20 per page, and lab reports come through Paging LiveData.
 */
package com.galvino.launch.repository

import android.arch.lifecycle.LiveData
import android.arch.paging.LivePagedListBuilder
import android.arch.paging.PagedList
import com.jakewharton.rxrelay2.BehaviorRelay
import com.galvino.launch.data.api.Api
import com.galvino.launch.data.api.CartApi
import com.galvino.launch.data.models.Cart
import com.galvino.launch.data.models.CartCreate
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.CartPostItem
import com.galvino.launch.data.models.CartResponse
import com.galvino.launch.data.models.CartShippingAddress
import com.galvino.launch.data.models.CartTransfer
import com.galvino.launch.data.models.Category
import com.galvino.launch.data.models.LabReport
import com.galvino.launch.data.models.LabReportDeliveryOptions
import com.galvino.launch.data.models.Optional
import com.galvino.launch.data.models.SelectedDateAndTime
import com.galvino.launch.data.persistence.Database
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.ui.order.labs.reports.LabReportDataSourceFactory
import com.galvino.launch.utility.preferences.AppPreferences
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException
import retrofit2.Response

@Singleton
class LabCartRepository @Inject constructor(database: Database,  private val api: Api, private val cartApi: CartApi, private val preferences: AppPreferences) {

    /**
     * Seeded with an empty Optional, so the relay's value is never null and getCart returns null
     * until a cart is loaded.
     */
    private val cartRelay = BehaviorRelay.create<Optional<Cart>>().also { it.accept(Optional()) }

    companion object

    /**
     * Emptying the relay means the next observeCart subscription will load a cart again.
     */
    fun clear() {
        preferences.labCartId = ""
        cartRelay.accept(Optional())
    }

    fun getCart(): Cart? = cartRelay.value.value

    fun removeItem(lab:CartItem): Flowable<Cart> {
        val list = ArrayList<CartPostItem>()
        // The whole remaining cart is sent through addItems rather than a delete call. An entry is
        // dropped only when both sku and patientId match, so the same test for another patient
        // stays. A null quantity is sent as 0, and any remaining item without a patientId throws.
        list.addAll(getCart()?.item?.filter { it.sku != lab.sku || it.patientId != lab.patientId }?.map { CartPostItem(it.sku, it.quantity ?: 0, it.name,CartCreate.Category.LAB.name, it.patientId!!) } ?: emptyList())

        return cartApi.addItems(preferences.labCartId, list)
            .map { it.cart }
            .doOnSuccess { it2 -> cartRelay.accept(Optional(it2)) }
            .toFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    fun updateReportDelivery(labReportDeliveryOptions: LabReportDeliveryOptions) : Flowable<Response<CartResponse>> {
        // Throws NullPointerException before any Flowable exists if no cart is loaded.
        val cart_id = getCart()?.id!!
        return cartApi.updateLabReportDeliveryOption(cart_id, labReportDeliveryOptions).doOnSuccess {
            // Only a 200 with a body reaches the relay; other responses still go to the caller
            // unchanged.
            if(it.isSuccessful && it.body() != null && it.code() == 200) {
                cartRelay.accept(Optional(it.body()?.cart))
            }
        }.toFlowable()
    }

    fun applyCoupon(couponCode: String): Flowable<Response<CartResponse>> {
        val cart_id = getCart()?.id!!
        return cartApi.applyCoupon(cart_id, couponCode).doOnSuccess {
            if(it.isSuccessful && it.body() != null && it.code() == 200) {
                cartRelay.accept(Optional(it.body()?.cart))
            }
        }.toFlowable()
    }
    /* 1. Created Lab product cart
       2. Store cart id */
    fun createLabCart(pincode: String = "", type: Order.Type? = null): Flowable<Cart> {
        // An empty pincode falls back to the stored one. The new id is saved, but the relay is not
        // updated here.
        val pin = if(pincode == "")preferences.pincode else pincode
        return cartApi.makeLabCart(CartCreate(type = type?.name, pincode = pin, category = CartCreate.Category.LAB.name))
            .toFlowable()
            .map { cartCreated-> cartCreated.cart }
            .doOnNext {it2 -> preferences.labCartId = it2.id }
    }

    /* Searches products for the stored pincode, 20 per page */
    fun searchProducts(query: String, categories: String = "LAB", page: Int): Flowable<List<CartItem>> {
        return api.searchProducts(query, categories, preferences.pincode, 20, page)
            .toFlowable()
            .map { paginated -> paginated.payload.items }
    }

    fun getPopularProducts(categories: String = "LAB", isTopPick : Boolean = true, isBestSeller  : Boolean = true, page: Int): Flowable<List<CartItem>> {
        // The empty string is passed as the search query, so only the category and flags filter
        // the list.
        return api.getPopularProducts("", categories, preferences.pincode  ,isTopPick , isBestSeller , 20, page)
            .toFlowable()
            .map { paginated -> paginated.payload.items }
    }

    fun addItems(labs: List<CartItem>): Flowable<Cart> {
        // The new items are appended to the current cart, then every entry is sent with quantity
        // 1. distinct drops entries that CartPostItem's equals treats as the same. Any item
        // without a patientId throws.
        val labsList = (getCart()?.item?.toMutableList() ?: mutableListOf<CartItem>()).apply { addAll(labs) }
        val listCartPostItems = labsList.map { CartPostItem(it.sku,1, it.name, CartCreate.Category.LAB.name, it.patientId!!) }.distinct()

        return cartApi.addItems(preferences.labCartId, listCartPostItems)
            .map {
                it.cart
            }
            .doOnSuccess { it2 -> cartRelay.accept(Optional(it2)) }
            .toFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    fun removeItemsForPatient(labs: List<CartItem>, patientId: Long): Flowable<Cart> {
        // The labs passed in are appended before filtering. For example, cart A/p1, B/p2 plus labs
        // C/p3 with patientId 1 sends B/p2 and C/p3.
        val labsList = (getCart()?.item?.toMutableList() ?: mutableListOf<CartItem>()).apply { addAll(labs) }
        val filteredList = labsList.filter { it.patientId != patientId }
        val listCartPostItems = filteredList.map { CartPostItem(it.sku,1, it.name, CartCreate.Category.LAB.name, it.patientId!!) }.distinct()

        return cartApi.addItems(preferences.labCartId, listCartPostItems)
            .map {
                it.cart
            }
            .doOnSuccess { it2 -> cartRelay.accept(Optional(it2)) }
            .toFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    fun getCategories(isTopPick: Boolean, page: Int): Flowable<List<Category>> {
        return api.getCategories(isTopPick, 20, page)
            .toFlowable()
            .map { paginated -> paginated.payload.categories }
    }

    fun addShippingAddress(addressId: Long): Single<Cart> {
        // Uses the stored cart id, while setAppointmentSlot takes the id from its caller.
        return cartApi.addShippingAddress(preferences.labCartId, CartShippingAddress(addressId))
            .map { it.cart }
            .doOnSuccess { it2 ->
                cartRelay.accept(Optional(it2))
            }
    }

    fun setAppointmentSlot(selectedDateAndTime: SelectedDateAndTime , labCartId : String): Single<Cart> {
        return cartApi.patchDateAndTimeSlotToAppointment(labCartId, selectedDateAndTime)
            .map { it.cart }
            .doOnSuccess { it2 -> cartRelay.accept(Optional(it2)) }
    }

    /**
     * Uses the pincode argument, not the stored one.
     */
    fun getPickupSlots(pincode: String)  =  api.getPickupSlotTimings(pincode).toFlowable().map { it.slotDates }

    data class LabReportResult(
        val data: LiveData<PagedList<LabReport>>,
        val networkErrors: LiveData<String>
    )

    fun getLabReports(): LabReportResult {

        val sourceFactory = LabReportDataSourceFactory()

        /**
         * Pages of 20 are loaded, with the next page requested when access comes within 10 items
         * of the loaded end.
         */
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(true)
            .setPageSize(20)
            .setInitialLoadSizeHint(20)
            .setPrefetchDistance(10)
            .build()

        val livePagedList = LivePagedListBuilder(sourceFactory, config).build()

        /**
         * Load errors are exposed separately through the factory's queryLiveData rather than as a
         * failed list.
         */
        return LabReportResult(
            data = livePagedList,
            networkErrors = sourceFactory.queryLiveData
        )
    }

    fun getCartSummary(cartId: String) = cartApi.cartSummary(cartId).map { it.cart }.doOnSuccess { cart-> cartRelay.accept(Optional(cart)) }.toFlowable()

    /**
     * fetchLabCart may create or transfer a cart. This is where the resulting cart reaches the
     * relay.
     */
    fun refreshCart(): Flowable<Cart> {
        return  fetchLabCart()
            .doOnNext {
                cartRelay.accept(Optional(it))
            }
    }


    fun updatePincode(pincode:String) : Single<Cart> {
        return cartApi.updatePincode(preferences.labCartId,pincode)
            .map { it.cart }
            .doOnSuccess { it2 ->
                cartRelay.accept(Optional(it2))
            }
    }

    /* Loads the cart in the background when nothing is cached yet */
    fun observeCart(): Flowable<Optional<Cart>> {
        return cartRelay
            .doOnSubscribe {

                // Checked on each subscription, so every subscription made while the relay is
                // empty starts its own refresh. The result arrives through the relay, not through
                // this subscription directly.
                if (cartRelay.value.isEmpty()) {
                    refreshCart()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe()
                }
            }
            .map { Optional(it.value) }
            .toFlowable(BackpressureStrategy.BUFFER)
            .distinctUntilChanged()
    }

    /**
     * With no stored id, the filter leaves the stream empty and switchIfEmpty creates a new cart,
     * turning any failure there into an empty Optional. A failed transfer instead falls back to a
     * new cart whose own errors propagate. Only a successful transfer stores the returned id and
     * pushes it to the relay.
     */
    fun transferLabCart() = Flowable.just(preferences.labCartId)
        .filter { it.isNotBlank() }
        .flatMap { cartId -> cartApi.transferLabCart(cartId, CartTransfer(preferences.customerId)).toFlowable() }
        .map { it.cart }
        .doOnNext {
            preferences.labCartId = it.id
            cartRelay.accept(Optional(it))
        }
        .map { Optional(it) }
        .onErrorResumeNext { _: Throwable -> createLabCart().map { Optional(it) } }
        .switchIfEmpty(createLabCart().map { Optional(it) }.onErrorReturn { Optional<Cart>() })

    /**
     * A previous cart in the medicine category is not reused. A fresh lab cart is created and then
     * transferred, and value!! relies on that transfer yielding a cart. A 404 means the customer
     * has no cart, so one is created. Other errors are wrapped with context.
     */
    private fun fetchPreviousCart() = cartApi.getCustomerLabCart(preferences.customerId)
        .toFlowable()
        .flatMap { cartResponse ->
            when {
                cartResponse.cart.category == CartCreate.Category.MEDICINE.name -> createLabCart()
                    .flatMap { transferLabCart().map { it.value!! } }
                else -> Flowable.just(cartResponse.cart)
            }
        }
        .doOnNext { preferences.labCartId = it.id }
        .onErrorResumeNext { throwable: Throwable ->
            when((throwable as? HttpException)?.code()) {
                404 -> createLabCart()
                else -> Flowable.error<Cart>(RuntimeException("Failed to fetch customer's previous cart", throwable))
            }
        }

    /* Uses the stored lab cart; without one, the customer's previous cart or a new cart */
    private fun fetchLabCart() = Flowable.just(preferences.labCartId)
        .filter { it.isNotBlank() }
        .flatMap { cartId -> cartApi.getLabCart(cartId).toFlowable() }
        .map { it.cart }
        .onErrorResumeNext { throwable: Throwable ->
            when ((throwable as? HttpException)?.code()) {
                404 -> createLabCart()
                else -> Flowable.error<Cart>(RuntimeException("Failed to fetch lab cart id ${preferences.labCartId}", throwable))
            }
        }
        .switchIfEmpty(if(preferences.customerAuthenticated) fetchPreviousCart() else createLabCart())

}
