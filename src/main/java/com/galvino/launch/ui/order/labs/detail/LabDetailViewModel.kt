/*
 * Fetches an order's detail from the repository and publishes it as Response values in
 * responseLiveData. LOADING comes first, then SUCCESS for each emitted item or ERROR on failure.
 * The subscription is added to the base class's disposables.
 */
package com.galvino.launch.ui.order.labs.detail

import android.arch.lifecycle.MutableLiveData

import com.galvino.launch.data.models.OrderDetail
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.viewModels.BaseViewModel
import com.galvino.launch.repository.Repositories
import com.galvino.launch.utility.schedulers.SchedulerProvider
import com.galvino.launch.utility.view.addTo
import com.galvino.launch.utility.view.applySchedulers

import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

import javax.inject.Inject

class LabDetailViewModel @Inject constructor(
  private val repository: Repositories,
  private val scheduler: SchedulerProvider
) : BaseViewModel() {

  val responseLiveData = MutableLiveData<Response<OrderDetail>>()

  fun loadOrderDetail(orderId: Long) {
    // LOADING is set synchronously before the request, so observers show progress at once; setting
    // value requires the main thread.
    responseLiveData.value = Response.loading()

    repository.order.getOrderDetail(orderId)
      .applySchedulers(scheduler)
      .subscribeBy(
        onError = {
          responseLiveData.value = Response.error(it)
          Timber.e(it, "Error in getting lab order detail.")
        },
        onNext = {
          responseLiveData.value = Response.success(it)
        }
      )
      .addTo(getDisposables())
  }
}
