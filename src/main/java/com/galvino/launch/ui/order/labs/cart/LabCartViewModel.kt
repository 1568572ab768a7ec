/*
 * Exposes the lab cart to LabCartActivity as Response states in cartLiveData, fed from the lab
 * repository. loadCart posts LOADING, then turns each relay value into SUCCESS. removeItem reports
 * only failures and leaves success to the cart stream. Both subscriptions are added to the base
 * view model's disposables.
 */
package com.galvino.launch.ui.order.labs.cart

import android.arch.lifecycle.MutableLiveData

import com.galvino.launch.data.models.Cart
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.viewModels.BaseViewModel
import com.galvino.launch.repository.Repositories
import com.galvino.launch.utility.schedulers.SchedulerProvider
import com.galvino.launch.utility.view.addTo
import com.galvino.launch.utility.view.applySchedulers

import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

import javax.inject.Inject

class LabCartViewModel @Inject constructor(
  private val scheduler: SchedulerProvider,
  private val repository: Repositories
) : BaseViewModel() {

  val cartLiveData = MutableLiveData<Response<Cart?>>()

  /**
   * Follows the lab cart. An empty relay value comes through as a success with no cart.
   */
  fun loadCart() {
    // This is set before subscribing, so the screen shows loading until the first relay value
    // arrives.
    cartLiveData.value = Response.loading()

    repository.lab.observeCart()
      .applySchedulers(scheduler)
      .subscribeBy(
        onError = {
          cartLiveData.value = Response.error(it)
          Timber.e(it, "Error in getting lab cart")
        },
        onNext = {
          cartLiveData.value = Response.success(it.value)
        }
      )
      .addTo(getDisposables())
  }

  // The repository pushes the new cart into the relay, so loadCart's stream shows the result.
  fun removeItem(item: CartItem) {
    // A failure here puts ERROR into cartLiveData, so the whole cart screen switches to its retry
    // state.
    repository.lab.removeItem(item)
      .applySchedulers(scheduler)
      .subscribeBy(
        onError = {
          cartLiveData.value = Response.error(it)
          Timber.e(it, "Error in removing lab test from cart")
        }
      )
      .addTo(getDisposables())
  }
}
