/*
 * Keeps the app's shopping cart in two BehaviorRelays: one holds the last cart returned by the
 * server, wrapped in Optional, and the other holds a map from SKU to CartItem for local medicine
 * edits. Each server call goes through CartApi, maps the response to its cart and pushes it into
 * cartRelay. Many of these calls then merge the local map into the cart through updateWith before
 * returning it. The init block watches local edits and posts them to the cart whose id is stored
 * in AppPreferences.cartId. Create, refill, transfer, refresh and delete also reset the medicine
 * map and the stored id, so callers read the cart through getCart, observeCart or
 * observeCartChanges.
 */
package com.galvino.launch.repository.cart

import android.content.Context
import android.net.Uri
import android.support.v4.util.ArrayMap
import android.util.Log
import com.jakewharton.rxrelay2.BehaviorRelay
import com.galvino.launch.data.api.CartApi
import com.galvino.launch.data.models.Cart
import com.galvino.launch.data.models.CartCreate
import com.galvino.launch.data.models.CartDoctorCallback
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.CartPatient
import com.galvino.launch.data.models.CartPostItem
import com.galvino.launch.data.models.CartResponse
import com.galvino.launch.data.models.CartShippingAddress
import com.galvino.launch.data.models.CartTransfer
import com.galvino.launch.data.models.Optional
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.resolveFilePath
import id.zelory.compressor.Compressor
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.HttpException
import retrofit2.Response
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, one pair of relays and one sync subscription serve every consumer that injects
 * this repository.
 */
@Singleton
class CartRepository @Inject constructor(
        private val context: Context,
        private val preferences: AppPreferences,
        private val cartApi: CartApi
) {

    /**
     * An empty Optional means no cart is loaded; observeCart uses this to decide whether to start
     * a refresh.
     */
    private val cartRelay = BehaviorRelay.create<Optional<Cart>>()
    /**
     * Keyed by SKU. updateMedicine edits it one item at a time, while loaders replace it wholesale
     * with the server cart's items.
     */
    private val medicineRelay = BehaviorRelay.create<Map<String, CartItem>>()

    /**
     * The sync chain waits 500 ms after the last edit, so a burst of quantity taps sends one
     * request. It skips the post when no cart is loaded, when no cart id is stored, or when the
     * map's items already equal the server cart's. switchMap abandons an in-flight post when a
     * newer map arrives. On failure it emits the locally merged cart instead, so the subscription
     * stays alive.
     */
    init {
        // Both relays are seeded here because later code reads `.value` without null checks, for
        // example `cartRelay.value.isNotEmpty()` in the sync filter.
        medicineRelay.accept(ArrayMap())
        cartRelay.accept(Optional())

        // Pushes local medicine changes to the server cart once they settle
        medicineRelay.debounce(500L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .filter { cartRelay.value.isNotEmpty() }
                .filter { preferences.cartId.isNotBlank() && it.values.toList() != cartRelay.value?.value?.item }
                .switchMap { postItems ->
                    addMedicines(buildPostItems())
                            .toObservable()
                            .onErrorResumeNext { _: Throwable ->
                                cartRelay.value.value?.updateWith(medicineRelay.value)
                                        ?.let { Observable.just(it) } ?: Observable.empty<Cart>()
                            }
                }
                .map { it.item ?: emptyList() }
                .toFlowable(BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe()
    }

    /**
     * Looks up the cart by customerId and stores its id. A 404 means the customer has no cart, so
     * a new one is created. Any other error becomes a generic RuntimeException.
     */
    private fun fetchLatestCart(): Flowable<Cart> {
        return cartApi.getCustomerCart(preferences.customerId)
                .toFlowable()
                .map { it.cart }
                .doOnNext { preferences.cartId = it.id }
                .onErrorResumeNext { throwable: Throwable ->
                    when {
                        throwable is HttpException && throwable.code() == 404 -> createCart()
                        else -> Flowable.error(RuntimeException("Failed to fetch customer's previous cart"))
                    }
                }
    }

    /**
     * A blank stored id makes this stream empty, and switchIfEmpty then takes over. A 404 on a
     * stored id means that cart is gone, so a new one is created. `customerAuthenticated` is read
     * when the chain is built, not when it turns out to be empty.
     */
    private fun fetchSavedCart(): Flowable<Cart> {
        return Flowable.just(preferences.cartId)
                .filter { it.isNotBlank() }
                .flatMap { cartApi.getCart(it).toFlowable() }
                .map { it.cart }
                .onErrorResumeNext { throwable: Throwable ->
                    when {
                        throwable is HttpException && throwable.code() == 404 -> createCart()
                        else -> Flowable.error(
                                RuntimeException("Failed to fetch cart id ${preferences.cartId}", throwable)
                        )
                    }
                }
                // No saved cart id: fall back to the customer's cart or a fresh one
                .switchIfEmpty(if (preferences.customerAuthenticated) fetchLatestCart() else createCart())
    }

    /**
     * Each map entry becomes one CartPostItem, with a null quantity sent as 0 and a null category
     * sent as the MEDICINE name. For example, {"A1": qty 2, category null} becomes
     * CartPostItem("A1", 2, name, "MEDICINE", patientId). The patient id comes from the current
     * merged cart, or 0 when no cart is loaded.
     */
    private fun buildPostItems(): List<CartPostItem> =
            medicineRelay.value?.map { (sku, medicineCartItem) ->
                CartPostItem(
                        sku,
                        medicineCartItem.quantity ?: 0,
                        medicineCartItem.name,
                        medicineCartItem.category ?: CartPostItem.ProductCategory.MEDICINE.name,
                        getCart()?.patientId ?: 0L
                )
            } ?: emptyList()

    /**
     * Overwrites both relays with the summary cart. associateBy keeps the last item when two share
     * a SKU, and a null item list clears the map.
     */
    fun fetchCartSummary(cartId: String): Flowable<Cart> {
        return cartApi.cartSummary(cartId)
                .map { it.cart }
                .doOnSuccess { cart ->
                    medicineRelay.accept(cart.item?.associateBy { it.sku } ?: emptyMap() )
                    cartRelay.accept(Optional(cart))
                }.toFlowable()
    }

    /**
     * Only a 200 response with a body updates cartRelay. The raw Response is returned either way,
     * so the caller must check it for failure. The medicine map is left untouched.
     */
    fun applyCoupon(cartId: String, couponCode: String): Flowable<Response<CartResponse>> {
        return cartApi.applyCoupon(cartId, couponCode)
                .doOnSuccess { response ->
                    if (response.isSuccessful && response.body() != null && response.code() == 200) {
                        val cart = response.body()!!.cart
                        cartRelay.accept(Optional(cart))
                    }
                }.toFlowable()

    }

    /**
     * An empty pincode falls back to the stored one. The id is saved and the map is cleared before
     * the cart is published, so observers that merge on the new cart see no stale items.
     */
    fun createCart(pincode: String = "", type : Order.Type? = null ): Flowable<Cart> {
        return cartApi.makeCart(CartCreate(
                type = type?.name,
                pincode = if (pincode == "") preferences.pincode else pincode,
                category = CartCreate.Category.MEDICINE.name
        ))
                .toFlowable()
                .map { it.cart }
                .doOnNext {cart ->
                    preferences.cartId = cart.id
                    medicineRelay.accept(LinkedHashMap())
                    cartRelay.accept(Optional(cart))
                }
    }

    /**
     * Resets local state only; no server call is made.
     */
    fun clearCart() {
        preferences.cartId = ""
        medicineRelay.accept(ArrayMap())
        cartRelay.accept(Optional())
    }

    /**
     * Always emits true. On a failed delete, doOnSuccess never runs, so the stored id and both
     * relays keep their values.
     */
    fun deleteCart(): Flowable<Boolean> =
            cartApi.cartDelete(preferences.cartId)
                    .doOnSuccess {
                        preferences.cartId = ""
                        medicineRelay.accept(ArrayMap())
                        cartRelay.accept(Optional())
                    }
                    .map { true }
                    .onErrorReturnItem(true)
                    .toFlowable()

    /**
     * The relay keeps the raw server cart, while the caller receives it merged with the local
     * medicine map.
     */
    fun addPatient(patientId: Long): Single<Cart> {
        return cartApi.addPatient(preferences.cartId, CartPatient(patientId))
                .map { it.cart }
                .doOnSuccess { cartRelay.accept(Optional(it))  }.map { it.updateWith(medicineRelay.value) }
    }

    fun addShippingAddress(addressId: Long): Single<Cart> {
        return cartApi.addShippingAddress(preferences.cartId, CartShippingAddress(addressId))
                .map { it.cart }
                .doOnSuccess { cartRelay.accept(Optional(it)) }
                .map { it.updateWith(medicineRelay.value) }
    }


    /**
     * The refill response becomes the current cart: its id replaces the stored one and its items
     * replace the local map.
     */
    fun refillCart(refillCartId: String): Single<Cart> {
        return cartApi.cartRefill(refillCartId)
                .map { it.cart }
                .doOnSuccess { cart ->
                    preferences.cartId = cart.id
                    medicineRelay.accept(cart.item?.associateBy { it.sku } ?: emptyMap() )
                    cartRelay.accept(Optional(cart))}

    }

    /**
     * Uses the cartId passed in, not the stored preferences.cartId.
     */
    fun setExpressDelivery(cartId: String, deliveryOption: String): Single<Cart> {
        return cartApi.expressDelivery(cartId, deliveryOption)
                .map { it.cart }
                .doOnSuccess { cartRelay.accept(Optional(it)) }
                .map { it.updateWith(medicineRelay.value) }
    }

    /**
     * Returns null when no cart is loaded; otherwise it returns the server cart with the current
     * local map passed to updateWith.
     */
    fun getCart(): Cart? {
        return cartRelay.value.value?.updateWith(medicineRelay.value)
    }

    fun deletePrescription(prescriptionId: Long): Single<Cart> {
        return cartApi.deletePrescription(preferences.cartId, prescriptionId)
                .map { it.cart }
                .doOnSuccess { cartRelay.accept(Optional(it)) }
                .map { it.updateWith(medicineRelay.value) }
    }

    fun updatePincode(pincode: String): Single<Cart> {
        return cartApi.updatePincode(preferences.cartId, pincode)
                .map { it.cart }
                .doOnSuccess { cartRelay.accept(Optional(it)) }
                .map { it.updateWith(medicineRelay.value) }

    }

    /**
     * Replaces the local map with the server's items, so local edits not yet synced are dropped.
     */
    fun refreshCart(): Flowable<Cart> =
            fetchSavedCart()
                    .doOnNext { cart ->
                        medicineRelay.accept(cart.item?.associateBy { it.sku } ?: emptyMap() )
                        cartRelay.accept(Optional(cart))}

    /**
     * A subscription made while no cart is loaded starts a background refresh and does not wait
     * for it. Each emission merges whatever the medicine map holds at that moment.
     */
    fun observeCart(): Flowable<Optional<Cart>> =
            cartRelay.doOnSubscribe {
                if (cartRelay.value.isEmpty()) {
                    refreshCart()
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe()
                }
            }
                    .map { Optional(it.value?.updateWith(medicineRelay.value)) }
                    .toFlowable(BackpressureStrategy.BUFFER)
                    .distinctUntilChanged()

    /**
     * Same merged stream as observeCart, but subscribing never triggers a load.
     */
    fun observeCartChanges(): Flowable<Optional<Cart>> =
            cartRelay
                    .map { Optional(it.value?.updateWith(medicineRelay.value)) }
                    .toFlowable(BackpressureStrategy.BUFFER)
                    .distinctUntilChanged()

    /**
     * Posts the whole local map at once, without waiting for the debounced sync in init.
     */
    fun submitMedicines(): Flowable<Optional<Cart>> {
        return Flowable.just(buildPostItems())
                .flatMap { addMedicines(it).toFlowable() }
                .map { Optional(it) }
                .switchIfEmpty(Flowable.just(Optional(getCart())))
    }

    /**
     * Moves the stored cart to the current customerId and adopts the returned cart and items. A
     * transfer error falls back to creating a cart. With no stored id, a new cart is created, and
     * a failure there emits an empty Optional.
     */
    fun transferCart(): Flowable<Optional<Cart>> =
            Flowable.just(preferences.cartId)
                    .filter { it.isNotBlank() }
                    .flatMap { cartApi.transferCart(it, CartTransfer(preferences.customerId)).toFlowable() }
                    .doOnNext { response ->
                        preferences.cartId = response.cart.id
                        medicineRelay.accept(response.cart.item?.associateBy { it.sku } ?: emptyMap() )
                        cartRelay.accept(Optional(response.cart))
                    }
                    .map { Optional(it.cart) }
                    .onErrorResumeNext { _: Throwable -> createCart().map{Optional(it)}  }
                    .switchIfEmpty( createCart()
                            .map { Optional(it) }
                            .onErrorReturn { Optional() })

    /**
     * Errors are logged and then passed on to the caller. Both the request and its result run on
     * the io scheduler.
     */
    fun addMedicines(medicines: List<CartPostItem>): Single<Cart> {
        return cartApi.addItems(preferences.cartId, medicines)
                .map { it.cart }
                .doOnSuccess { cartRelay.accept(Optional(it)) }
                .doOnError { Log.e("ERROR>>", it.localizedMessage) }
                .map { it.updateWith(medicineRelay.value) }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
    }

    /**
     * Resolves the Uri to a file path, compresses that file and uploads the first compressed
     * result as the multipart part "file". If the returned cart has doctorCallback set, the
     * callback is switched off, and that response becomes the result.
     */
    fun uploadPrescription(prescriptionUri: Uri, patientId: Long? = null): Single<Cart> {
        return Single.create<String> { emitter ->
            val path = prescriptionUri.resolveFilePath(context)
            // A Uri that resolves to no path fails the Single before any compression or upload.
            if (path == null) emitter.onError(RuntimeException("Failed to resolve Uri's path"))
            else emitter.onSuccess(path)
        }.flatMap { path ->
            Compressor(context).compressToFileAsFlowable(File(path)).firstOrError()
        }.map { RequestBody.create(MediaType.parse("image/*"), it) }
                .flatMap {
                    cartApi.addPrescription(
                            preferences.cartId,
                            patientId,
                            MultipartBody.Part.createFormData("file", "filename", it)
                    ).subscribeOn(Schedulers.io())
                }
                .map { it.cart }
                .doOnSuccess { cart -> cartRelay.accept(Optional(cart)) }
                .flatMap { cart ->
                    if (cartRelay.value?.value?.doctorCallback == true)  requestDoctorCall(false)
                    else Single.just(cart)
                }
                .map { it.updateWith(medicineRelay.value) }
    }

    /**
     * One unresolvable Uri fails the whole batch before anything is uploaded. Uploads run
     * concurrently through flatMap, and only the last response to arrive is kept as the cart. An
     * empty list yields no responses, so last() fails with NoSuchElementException.
     */
    fun uploadPrescriptions(prescriptionUris: List<Uri>, patientId: Long? = null): Single<Cart> {
        return Single.create<List<String>> { emitter ->
            val paths = prescriptionUris.map { it.resolveFilePath(context) }
            if (paths.any { it == null }) emitter.onError(RuntimeException("Failed to resolve Uri's path"))
            else {
                emitter.onSuccess(paths.filterNotNull())
            }
        }.toFlowable()
                .flatMap { Flowable.fromIterable(it) }
                .flatMap { path ->
                    Compressor(context).compressToFileAsFlowable(File(path))
                }.map { RequestBody.create(MediaType.parse("image/*"), it) }
                .flatMap { image ->
                    cartApi.addPrescription(
                            preferences.cartId,
                            patientId,
                            MultipartBody.Part.createFormData("file", "filename", image)
                    ).toFlowable().subscribeOn(Schedulers.io())
                }
                .map { it.cart }
                .toList()
                .map { it.last() }
                .doOnSuccess { cart -> cartRelay.accept(Optional(cart)) }
                .flatMap { cart ->
                    if (cartRelay.value?.value?.doctorCallback == true)  requestDoctorCall(false)
                    else Single.just(cart)
                }
                .map { it.updateWith(medicineRelay.value) }
    }

    /**
     * The returned cart becomes the current one and is merged with local medicines.
     */
    fun requestDoctorCall(doctorCallback: Boolean): Single<Cart> {
        return cartApi.optForConsultationCall(preferences.cartId, CartDoctorCallback(doctorCallback))
                .map { it.cart }
                .doOnSuccess { cartRelay.accept(Optional(it)) }
                .map { it.updateWith(medicineRelay.value) }
    }

    /**
     * A quantity of 0 removes the SKU, while any other value, including null, stores the item.
     * Re-emitting the current cart makes observers merge again against the new map, and the
     * medicine emission starts the debounced sync in init.
     */
    fun updateMedicine(medicine: CartItem) {
        val medicineMap = medicineRelay.value?.toMutableMap() ?: ArrayMap()
        if (medicine.quantity != 0) medicineMap[medicine.sku] = medicine
        else medicineMap.remove(medicine.sku)
        medicineRelay.accept(medicineMap)
        cartRelay.accept(cartRelay.value)
    }

}
