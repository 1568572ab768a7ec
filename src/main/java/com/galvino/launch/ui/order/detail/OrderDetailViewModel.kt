/*
 * Runs the order detail screen's repository calls and publishes each outcome through its own
 * LiveData, first as LOADING and then as SUCCESS or ERROR. Every operation follows one pattern. It
 * posts LOADING and disposes the previous subscription of the same kind, so only the newest
 * request can post. It runs the call on the io scheduler, delivers on the main thread and hands
 * the new disposable to onEvent. Order detail and prescription submission share
 * orderDetailLiveData, whose OrderDetailType tells observers which screen, MAIN or
 * UPLOAD_PRESCRIPTION, a result is for. A submission merges into the detail last held there, so it
 * needs an earlier loadOrderDetail to keep that detail.
 */
package com.galvino.launch.ui.order.detail

import android.arch.lifecycle.MutableLiveData
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.Repositories
import com.galvino.launch.data.models.ApplicablePoints
import com.galvino.launch.data.models.CartPrescription
import com.galvino.launch.data.models.OrderDetail
import com.galvino.launch.data.models.OrderResponse
import com.galvino.launch.data.models.PaymentChannels
import com.galvino.launch.data.models.PaymentMethod
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.models.SubmitOrderPrescription
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.data.viewModels.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class OrderDetailViewModel @Inject constructor(private val repository: Repositories, bus: StickyEventBus<Any>) : BaseViewModel() {

    /**
     * There is one disposable per operation, so a new call cancels only the pending request of its
     * own kind.
     */
    private var fetchPointsDisposable: Disposable? = null
    private var orderDetailDisposable: Disposable? = null
    private var placeOrderDisposable: Disposable? = null
    private var paymentChannelsDisposable: Disposable? = null
    private var deletePrescriptionDisposable: Disposable? = null
    private var submitPrescriptionsDisposable: Disposable? = null

    val pointsLiveData = MutableLiveData<Response<ApplicablePoints>>()
    val orderDetailLiveData = MutableLiveData<Response<OrderDetailType>>()
    val placeOrderLiveData = MutableLiveData<Response<Order>>()
    val paymentChannelsLiveData = MutableLiveData<Response<List<PaymentChannels>>>()
    val deletePrescriptionLiveData = MutableLiveData<Response<CartPrescription>>()

    fun loadOrderDetail(orderId: Long) {
        orderDetailLiveData.setValue(Response(Response.ViewState.LOADING, null, null))

        orderDetailDisposable?.dispose()
        // The first lambda handles errors and the second handles completion, which posts nothing,
        // so a completion without an item leaves LOADING in place. The third lambda posts the
        // loaded detail.
        orderDetailDisposable = repository.order.getOrderDetail(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy({ e ->
                    Timber.e(e, "Error in getting order details")
                    // Errors still carry MAIN with no detail, so observers know which screen
                    // failed.
                    orderDetailLiveData.setValue(Response(Response.ViewState.ERROR, OrderDetailType(
                            OrderDetailScreen.MAIN, null), e))
                },
                        {}, {
                    orderDetailLiveData.setValue(Response(Response.ViewState.SUCCESS, OrderDetailType(
                            OrderDetailScreen.MAIN, it), null))
                })

        orderDetailDisposable?.let { onEvent(it) }
    }

    fun deletePrescription(orderId: Long, prescription: CartPrescription) {
        deletePrescriptionLiveData.setValue(Response(Response.ViewState.LOADING, null, null))

        deletePrescriptionDisposable?.dispose()
        deletePrescriptionDisposable = repository.order.deletePrescriptionFromOrder(orderId, prescription.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy({ e ->
                    deletePrescriptionLiveData.setValue(Response(Response.ViewState.ERROR, null, e))
                    Timber.e(e, "Error deleting prescription")
                }, {}) {
                    // The repository answers with a flag. True gives SUCCESS carrying the deleted
                    // prescription, so the caller can drop it; false gives SUCCESS with null data.
                    deletePrescriptionLiveData.setValue(Response(Response.ViewState.SUCCESS,
                            if (it) prescription else null, null))
                }

        deletePrescriptionDisposable?.let { onEvent(it) }
    }

    fun placeOrder(orderId: Long, paymentMethod: PaymentMethod) {
        placeOrderLiveData.setValue(Response(Response.ViewState.LOADING, null, null))

        placeOrderDisposable?.dispose()
        // OrderResponseMapper unwraps payload.order, so observers receive only the Order. The map
        // runs on the io thread with the rest of the upstream work.
        placeOrderDisposable = repository.order.placeOrder(orderId, paymentMethod)
                .map(OrderResponseMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy({ e ->
                    placeOrderLiveData.setValue(Response(Response.ViewState.ERROR, null, e))
                    Timber.e(e, "Error in placing order")
                }, {}, {
                    placeOrderLiveData.setValue(Response(Response.ViewState.SUCCESS, it, null))
                })

        placeOrderDisposable?.let { onEvent(it) }
    }

    fun submitPrescriptions(orderId: Long, prescriptionsIds: List<Long>, forceSubmit: Boolean) {
        // The dispose also runs before the early return, so an earlier submit still in flight
        // cannot post over the screen switch below.
        submitPrescriptionsDisposable?.dispose()
        // With no ids and no force, no request is made and the upload screen opens with no detail.
        // With no ids but forceSubmit true, the empty list is still sent.
        if (prescriptionsIds.isEmpty() && !forceSubmit) {
            orderDetailLiveData.setValue(Response(Response.ViewState.SUCCESS,
                    OrderDetailType(OrderDetailScreen.UPLOAD_PRESCRIPTION, null), null))
            return
        }

        // This is read before LOADING is posted, because LOADING carries null data and would
        // otherwise lose the detail shown so far.
        val currentOrderDetail = orderDetailLiveData.value?.data?.orderDetail
        orderDetailLiveData.setValue(Response(Response.ViewState.LOADING, null, null))

        submitPrescriptionsDisposable = repository.order.submitOrderPrescriptions(orderId, SubmitOrderPrescription(prescriptionsIds, forceSubmit))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy({ e ->
                    orderDetailLiveData.setValue(Response(Response.ViewState.ERROR, OrderDetailType(
                            OrderDetailScreen.MAIN, null), e))
                    Timber.e(e, "Error submitting prescription")
                },
                        {}, {
                    // Keep the current order detail, only the prescriptions are replaced
                    val orderDetail = currentOrderDetail?.copy(orderPrescriptions = it.orderPrescriptions) ?: it
                    // If no detail was held before the submit, the whole response serves as the
                    // detail.
                    orderDetailLiveData.setValue(Response(Response.ViewState.SUCCESS,
                            OrderDetailType(OrderDetailScreen.UPLOAD_PRESCRIPTION, orderDetail), null))
                })

        submitPrescriptionsDisposable?.let { onEvent(it) }
    }

    fun loadPaymentChannels(orderId: Long) {
        paymentChannelsLiveData.setValue(Response(Response.ViewState.LOADING, null, null))

        paymentChannelsDisposable?.dispose()
        paymentChannelsDisposable = repository.order.getPaymentChannels(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy({ e ->
                    paymentChannelsLiveData.setValue(Response(Response.ViewState.ERROR, null, e))
                    Timber.e(e, "Error getting payment channels")
                }, {}) {
                    paymentChannelsLiveData.setValue(Response(Response.ViewState.SUCCESS, it, null))
                }

        paymentChannelsDisposable?.let { onEvent(it) }
    }

    fun loadApplicablePoints() {
        pointsLiveData.setValue(Response(Response.ViewState.LOADING, null, null))

        fetchPointsDisposable?.dispose()
        fetchPointsDisposable = repository.order.getApplicablePoints()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy({ e ->
                    pointsLiveData.setValue(Response(Response.ViewState.ERROR, null, e))
                    Timber.e(e, "Error in getting care points")
                },
                        {}, {
                    pointsLiveData.setValue(Response(Response.ViewState.SUCCESS, it, null))
                })

        fetchPointsDisposable?.let { onEvent(it) }
    }

    /**
     * Pairs a result with the screen it belongs to; orderDetail is null on errors and on the
     * upload path that makes no request.
     */
    data class OrderDetailType(val type: OrderDetailScreen, val orderDetail: OrderDetail?)

    enum class OrderDetailScreen {
        MAIN,
        UPLOAD_PRESCRIPTION
    }

    /**
     * Rx mapping function used by placeOrder.
     */
    object OrderResponseMapper : Function<OrderResponse, Order> {
        override fun apply(t: OrderResponse) = t.payload.order
    }
}
