/*
 * Places orders and verifies payments through the order repository, and posts each request's state
 * to its own LiveData as LOADING, then SUCCESS or ERROR. Each call first disposes the previous
 * request of the same kind, so a late reply from an older call cannot overwrite the state. A
 * successful cart order then clears the matching lab cart or general cart and creates a new one in
 * the background. The public methods call setValue directly, so they must be called on the main
 * thread.
 */
package com.galvino.launch.ui.order.payment

import android.arch.lifecycle.MutableLiveData
import com.galvino.launch.data.models.OrderResponse
import com.galvino.launch.data.models.PaymentMethod
import com.galvino.launch.data.models.RazorPay
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.data.viewModels.BaseViewModel
import com.galvino.launch.repository.Repositories
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class PaymentViewModel @Inject constructor(val repository: Repositories) : BaseViewModel() {

    private var placeOrderDisposable: Disposable? = null
    private var verifyDisposable: Disposable? = null

    val placeOrderState: MutableLiveData<Response<OrderResponse>> = MutableLiveData()
    val verifyState: MutableLiveData<Response<Order>> = MutableLiveData()

    // Clears the cart that was just ordered and creates a fresh one in its place
    private fun handleCart(cartID: String) {
        // Stays null when cartID matches neither cart, and then nothing is subscribed.
        var cartObservable: Flowable<*>? = null
        when {
            // The lab cart is checked first. If both carts had the same id, only the lab cart
            // would be cleared.
            cartID == repository.lab.getCart()?.id -> {
                repository.lab.clear()
                // Wrapping the call in just(Unit).flatMap delays createLabCart until subscription,
                // so it runs on the io scheduler set below.
                cartObservable = Flowable.just(Unit).flatMap { repository.lab.createLabCart() }
            }

            cartID == repository.cart.getCart()?.id -> {
                repository.cart.clearCart()
                cartObservable = Flowable.just(Unit).flatMap { repository.cart.createCart() }
            }
        }
        cartObservable?.run {
            // The new cart is not read here. The subscription is added to getDisposables() so that
            // it is tracked with the view model's other work.
            subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy()
                .addTo(getDisposables())
        }

    }


    fun verifyPayment(orderId: Long, razorPay: RazorPay) {
        // Disposing before reassigning keeps only the newest verification able to post to
        // verifyState.
        verifyDisposable?.dispose()
        verifyState.setValue(Response(Response.ViewState.LOADING, null, null))

        verifyDisposable = repository.order.verifyOrder(orderId, razorPay)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error ->
                    verifyState.setValue(Response(Response.ViewState.ERROR, null, error))
                    timber.log.Timber.e(error, "Can not verify payment!!")
                }) { order ->
                verifyState.setValue(Response(Response.ViewState.SUCCESS, order, null))
            }
        verifyDisposable?.let { onEvent(it) }
    }

    fun placeOrder(cartID: String, addressID: Long, method: PaymentMethod) {
        placeOrderDisposable?.dispose()

        placeOrderState.setValue(Response(Response.ViewState.LOADING, null, null))

        // An empty cartID places the order against the address; any other value places that cart,
        // and addressID is then unused.
        val order = if (cartID.isEmpty()) {
            repository.order.placeOrder(addressID, method)
        } else {
            repository.order.placeCart(cartID, method)
        }

        placeOrderDisposable = order
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { error ->
                timber.log.Timber.e(error, "Error in placing order")
                placeOrderState.setValue(Response(Response.ViewState.ERROR, null, error))
            }) { response ->
                placeOrderState.setValue(Response(Response.ViewState.SUCCESS, response, null))
                // Runs after SUCCESS is posted and only for cart orders, because address orders
                // have no cart to reset.
                if (cartID.isNotEmpty()) {
                    handleCart(cartID)
                }
            }
        placeOrderDisposable?.let { onEvent(it) }

    }
}
