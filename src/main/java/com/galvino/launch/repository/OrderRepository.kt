/*
 * Wraps the order, cart-refill, prescription-upload and payment endpoints as RxJava streams,
 * turning each response envelope into the model the caller needs through small private mapper
 * objects. Most methods make one request, unwrap it with a mapper, and expose the result as a
 * Flowable that emits once. Refills are read page by page through recursion and merged into one
 * list. Placing an order or cart also writes the returned order into the local Room-style
 * database. Prescription uploads resolve each Uri to a file path, compress the image and post it
 * as a multipart part.
 */
package com.galvino.launch.repository

import android.content.Context
import android.net.Uri
import com.galvino.launch.data.api.Api
import com.galvino.launch.data.api.CartApi
import com.galvino.launch.data.models.ApplicablePoints
import com.galvino.launch.data.models.ApplicablePointsResponse
import com.galvino.launch.data.models.Cart
import com.galvino.launch.data.models.CartCreate
import com.galvino.launch.data.models.CartPrescription
import com.galvino.launch.data.models.OrderDetail
import com.galvino.launch.data.models.OrderDetailResponse
import com.galvino.launch.data.models.OrderListPaginatedResponse
import com.galvino.launch.data.models.OrderPrescriptionDeletionResponse
import com.galvino.launch.data.models.OrderPrescriptionsResponse
import com.galvino.launch.data.models.OrderResponse
import com.galvino.launch.data.models.PaginatedOrders
import com.galvino.launch.data.models.PaymentChannels
import com.galvino.launch.data.models.PaymentChannelsResponse
import com.galvino.launch.data.models.PaymentMethod
import com.galvino.launch.data.models.PlaceCart
import com.galvino.launch.data.models.PlaceOrder
import com.galvino.launch.data.models.RazorPay
import com.galvino.launch.data.models.RepeatInDay
import com.galvino.launch.data.models.RepeatInDayResponse
import com.galvino.launch.data.models.RepeatRequest
import com.galvino.launch.data.models.SubmitOrderPrescription
import com.galvino.launch.data.persistence.Database
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.resolveFilePath
import id.zelory.compressor.Compressor
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Customer-scoped calls read preferences.customerId when each request is built. A change in that
 * preference affects later calls only.
 */
@Singleton
class OrderRepository @Inject constructor(
    private val context: Context,
    private val database: Database,
    private val api: Api,
    private val cartApi: CartApi,
    private val preferences: AppPreferences
) {

    // Loads one page of refills and, while further pages exist, appends the following pages
    private fun fetchRefillsPage(
        customerId: Long,
        count: Int = 20,
        page: Int = 0
    ): Flowable<List<Cart>> = cartApi
            .getRefillsPaginated(
                customerId = preferences.customerId,
                count = 20,
                page = page
            ).toFlowable()
            .flatMap {
                // Pages are zero-based, so with totalPages = 3 the check is 2 > 0 on page 0 and 2
                // > 2 on page 2, which stops the recursion; totalPages = 0 gives -1 > 0 and stops
                // after the first page.
                val remainingPages = (it.payload.totalPages - 1) > page
                // concatWith subscribes to the next page only after this page's list has been
                // emitted, so pages are fetched one at a time and arrive in page order.
                Flowable.just(it.payload.carts).run {
                    if (remainingPages) {
                        concatWith(
                            fetchRefillsPage(
                                customerId,
                                count,
                                page + 1
                            )
                        )
                    } else this
                }
            }

    /**
     * toList waits for every page, giving one List<List<Cart>> that is flattened; the result emits
     * once, and an error on any page fails the whole call.
     */
    fun getAllRefills(): Flowable<List<Cart>> = fetchRefillsPage(preferences.customerId)
        .toList()
        .map(FlattenCartsMapper::flattenCarts)
        .toFlowable()

    /**
     * The category is sent as its enum constant name, and the page and count go to the server
     * unchanged.
     */
    fun getRecentOrders(
        page: Int,
        count: Int,
        category: CartCreate.Category
    ): Flowable<PaginatedOrders> = api
        .getAllRecentOrdersPaginated(
            customerId = preferences.customerId,
            page = page,
            count = count,
            category = category.name
        ).toFlowable()
        .map(PaginatedOrdersMapper::extractPayload)

    /**
     * Each Single-based call here is converted with toFlowable, so subscribers get exactly one
     * item or one error.
     */
    fun repeatOrder(
        orderId: Int,
        repeatRequest: RepeatRequest
    ): Flowable<RepeatInDay> = api
        .repeatOrder(
            orderId = orderId,
            repeatRequest = repeatRequest
        ).map(RepeatInDayMapper::extractRepeatInDay)
        .toFlowable()

    fun getOrderDetail(
        orderId: Long
    ): Flowable<OrderDetail> = api
            .getOrderDetail(orderId = orderId)
            .map(OrderDetailMapper::extractOrderDetail)
            .toFlowable()

    fun deletePrescriptionFromOrder(
        orderId: Long,
        prescriptionId: Long
    ): Flowable<Boolean> = api
            .deletePrescriptionFromOrder(
                customerId = preferences.customerId,
                orderId = orderId,
                prescriptionId = prescriptionId
            ).map(DeletePrescriptionMapper::extractDeleted)
            .toFlowable()

    fun placeOrder(
        addressId: Long,
        paymentMethod: PaymentMethod
    ): Flowable<OrderResponse> = api
            .placeOrder(
                PlaceOrder(addressId, paymentMethod)
            ).toFlowable()
            .doOnNext {
                // The insert runs inside doOnNext on whichever thread delivers the response,
                // before the item reaches the subscriber; an exception thrown here turns the
                // stream into an error.
                database.orderDao().insert(it.payload.order)
            }

    /**
     * Unlike placeOrder and placeCart, the verified order is returned without being written to the
     * database.
     */
    fun verifyOrder(
        orderId: Long,
        razorPay: RazorPay
    ): Flowable<Order> = api
        .verifyOrder(
            orderId = orderId,
            razorPay = razorPay
        ).map(OrderEntityMapper::extractOrder)
        .toFlowable()

    fun submitOrderPrescriptions(
        orderId: Long,
        orderPrescription: SubmitOrderPrescription
    ): Flowable<OrderDetail> = api
        .submitOrderPrescriptions(
            orderId = orderId,
            prescriptions = orderPrescription
        ).map(SubmitOrderDetailMapper::extractSubmittedDetail)
        .toFlowable()

    /**
     * Same flow as placeOrder, but the order is built from a cart id instead of an address id.
     */
    fun placeCart(
        cartId: String,
        paymentMethod: PaymentMethod
    ): Flowable<OrderResponse> = api
        .placeCart(
            PlaceCart(cartId, paymentMethod)
        ).toFlowable()
        .doOnNext {
            database.orderDao().insert(it.payload.order)
        }

    fun uploadPrescription(
        prescriptionUri: Uri,
        orderId: Long
    ): Single<CartPrescription> = Single
            .create<String> {
                // A null path means the Uri could not be mapped to a file, and the Single fails
                // before any compression or upload starts.
                val resolvedPath = prescriptionUri.resolveFilePath(context)
                if (resolvedPath != null) it.onSuccess(resolvedPath)
                else it.onError(RuntimeException("Failed to resolve Uri's path"))
            }
            .flatMap {
                // singleOrError makes the step fail if the compressor emits no file or more than
                // one.
                Compressor(context).compressToFileAsFlowable(File(it)).singleOrError()
            }
            .map(ImageFileBodyMapper::toImageBody)
            .flatMap {
                // subscribeOn moves the upload subscription onto the io scheduler; the earlier
                // steps run on the scheduler the caller subscribes on.
                api.addPrescriptionToOrder(
                    customerId = preferences.customerId,
                    orderId = orderId,
                    prescriptionFile = MultipartBody.Part.createFormData("file", "filename", it)
                ).subscribeOn(Schedulers.io())
            }
            .map(SinglePrescriptionMapper::extractPrescription)

    fun uploadPrescriptions(
        prescriptionUris: List<Uri>,
        orderId: Long
    ): Single<List<CartPrescription>> = Single
            .create<List<String>> {
                // All Uris are resolved before any upload, so one unresolvable Uri fails the whole
                // batch and nothing is sent.
                val resolvedPaths = prescriptionUris
                    .map { it.resolveFilePath(context) }
                // An empty Uri list passes this check and leads to an empty result list with no
                // requests made.
                if (resolvedPaths.any { it == null }) it.onError(RuntimeException("Failed to resolve Uri's path"))
                else it.onSuccess(resolvedPaths.filterNotNull())
            }
            .toFlowable()
            .flatMap(StringListFlowableMapper::toFlowable)
            .flatMap {
                // flatMap merges the compressions, so several files can be in progress at once and
                // their results arrive in completion order.
                Compressor(context)
                    .compressToFileAsFlowable(
                        File(it)
                    )
            }
            .map(ImageFileBodyListMapper::toImageBody)
            .flatMap {
                // Each file is uploaded in its own request; because flatMap merges them, the final
                // list follows completion order rather than the order of the Uris.
                api.addPrescriptionToOrder(
                    customerId = preferences.customerId,
                    orderId = orderId,
                    prescriptionFile = MultipartBody.Part.createFormData("file", "filename", it)
                )
                    .toFlowable()
                    .subscribeOn(Schedulers.io())
            }
            .map(PrescriptionPayloadMapper::extractPrescriptionPayload)
            .toList()

    fun getApplicablePoints(): Flowable<ApplicablePoints> = api
        .getApplicablePointsForOrder(
            customerId = preferences.customerId,
            amount = 0.0
        ).map(ApplicablePointsMapper::extractApplicablePoints)
        .toFlowable()

    /**
     * Channels are requested for one order and unwrapped from the response's payload field.
     */
    fun getPaymentChannels(orderId: Long): Flowable<List<PaymentChannels>> = api
            .getPaymentChannels(orderId = orderId)
            .map(PaymentChannelsMapper::extractChannels)
            .toFlowable()

    private object FlattenCartsMapper {
        // Nested page lists are joined in order, for example [[a, b], [c]] becomes [a, b, c].
        fun flattenCarts(carts: List<List<Cart>>) = carts.flatten()
    }

    private object PaginatedOrdersMapper {
        fun extractPayload(paginatedOrders: OrderListPaginatedResponse) = paginatedOrders.payload
    }

    private object RepeatInDayMapper {
        fun extractRepeatInDay(payload: RepeatInDayResponse) = payload.repeatInDay
    }

    private object OrderDetailMapper {
        fun extractOrderDetail(orderDetail: OrderDetailResponse) = orderDetail.orderDetail
    }

    private object DeletePrescriptionMapper {
        fun extractDeleted(orderDetail: OrderPrescriptionDeletionResponse) = orderDetail.payload
    }

    private object OrderEntityMapper {
        fun extractOrder(orderDetail: OrderResponse) = orderDetail.payload.order
    }

    private object SubmitOrderDetailMapper {
        fun extractSubmittedDetail(payload: OrderDetailResponse) = payload.orderDetail
    }

    private object ImageFileBodyMapper {
        fun toImageBody(file: File): RequestBody = RequestBody
            .create(MediaType.parse("image/*"), file)
    }

    private object SinglePrescriptionMapper {
        fun extractPrescription(payload: OrderPrescriptionsResponse) = payload.payload
    }

    private object ImageFileBodyListMapper {
        fun toImageBody(file: File): RequestBody = RequestBody
            .create(MediaType.parse("image/*"), file)
    }

    private object PrescriptionPayloadMapper {
        fun extractPrescriptionPayload(payload: OrderPrescriptionsResponse) = payload.payload
    }

    private object ApplicablePointsMapper {
        /**
         * Only the applicableCarePoints field of the response reaches the caller.
         */
        fun extractApplicablePoints(payload: ApplicablePointsResponse) = payload
            .applicableCarePoints
    }

    private object StringListFlowableMapper {
        /**
         * Emitting each path as a separate item lets the following steps compress and upload every
         * file as its own stream.
         */
        fun toFlowable(list: List<String>): Flowable<String> = Flowable.fromIterable(list)
    }

    private object PaymentChannelsMapper {
        fun extractChannels(payload: PaymentChannelsResponse) = payload.payload
    }

}
