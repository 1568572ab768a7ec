/*
 * Runs two order requests and publishes their progress through LiveData: placing an order as cash
 * on delivery, and loading the payment channels for an order. Each call disposes the earlier
 * subscription of its own kind and posts a LOADING Response. It then runs the repository call on
 * the io scheduler and posts SUCCESS with the data or ERROR with the throwable on the main thread.
 * Each new disposable is also passed to onEvent.
 */
package com.galvino.launch.ui.order.placed

import android.arch.lifecycle.MutableLiveData
import com.galvino.launch.data.models.PaymentChannels
import com.galvino.launch.data.models.PaymentMethod
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.data.viewModels.BaseViewModel
import com.galvino.launch.repository.Repositories
import com.galvino.launch.utility.view.subscribeWithManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

class PaymentStateViewModel @Inject constructor(private val repository: Repositories) : BaseViewModel() {

    /**
     * Kept so that a repeated call can dispose the request still in flight; only the latest
     * request's result reaches orderState.
     */
    private var placeOrderDisposable: Disposable? = null
    private var paymentChannelsDisposable : Disposable? = null

    /**
     * LOADING carries neither data nor error, SUCCESS carries the order, and ERROR carries the
     * throwable.
     */
    val orderState = MutableLiveData<Response<Order>>()
    val paymentChannelsState = MutableLiveData<Response<List<PaymentChannels>>>()


    /**
     * Place order with [orderId] using cash on delivery.
     */
    fun placeOrder(orderId: Long){
        placeOrderDisposable?.dispose()
        // Assigns value directly on the caller's thread, so this must be called from the main
        // thread, as LiveData's setValue requires.
        orderState.value = Response(Response.ViewState.LOADING, null, null)
        placeOrderDisposable = repository.order.placeOrder(orderId, PaymentMethod.COD)
                // Extract the order from the response
                .map { it.payload.order }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(this,
                        onError = { e ->
                            orderState.value = Response(Response.ViewState.ERROR, null, e)
                            Timber.w(e, "Error in placing order")
                        },
                        onNext = { order ->
                            orderState.value = Response(Response.ViewState.SUCCESS, order, null)

                        }
                )
        placeOrderDisposable?.let { onEvent(it) }
    }

    fun loadPaymentChannels(orderId : Long)
    {
        paymentChannelsDisposable?.dispose()
        paymentChannelsState.value = Response(Response.ViewState.LOADING, null, null)
        // Unlike placeOrder, this subscribes with plain subscribeBy and publishes the channel list
        // unchanged, without a map step.
        paymentChannelsDisposable = repository.order.getPaymentChannels(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError ={ e ->
                            paymentChannelsState.value = Response(Response.ViewState.ERROR, null, e)
                            Timber.w(e, "Error in getting payment channels")
                        },
                        onNext = { channels ->
                            paymentChannelsState.value = Response(Response.ViewState.SUCCESS, channels, null)
                        }
                )
        paymentChannelsDisposable?.let { onEvent(it) }
    }
}
