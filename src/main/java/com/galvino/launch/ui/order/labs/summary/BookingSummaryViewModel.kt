/*
 * Keeps the contact details and lab cart actions for the booking summary screen.
 * observeContactFields copies the latest mobile and email text into fields, and validateAndProceed
 * reads them. It then sends the report delivery options and either places the order or posts the
 * cart response. Order progress reaches observers through orderResponse as loading, then success
 * or error. Every subscription joins the base disposables, and observeContactFields must run
 * before validation or the fields stay empty.
 */
package com.galvino.launch.ui.order.labs.summary

import android.arch.lifecycle.MutableLiveData
import android.util.Patterns
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.CartResponse
import com.galvino.launch.data.models.LabReportDeliveryOptions
import com.galvino.launch.data.models.PaymentMethod
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.data.viewModels.BaseViewModel
import com.galvino.launch.repository.Repositories
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.schedulers.SchedulerProvider
import com.galvino.launch.utility.validation.FieldValidator
import com.galvino.launch.utility.view.EditTextFlow
import com.galvino.launch.utility.view.addTo
import com.galvino.launch.utility.view.applySchedulers
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import timber.log.Timber
import javax.inject.Inject

class BookingSummaryViewModel @Inject constructor(
    private val scheduler: SchedulerProvider,
    private val repository: Repositories,
    private val prefUtility: AppPreferences
) : BaseViewModel() {

    /**
     * Only loadSummary failures post here, carrying the throwable's message.
     */
    val errorMessage = MutableLiveData<String>()
    /**
     * Gets null when validation fails, or the delivery-update response when the order is not
     * placed at once.
     */
    val cartResponse = MutableLiveData<Response<CartResponse>>()
    val orderResponse = MutableLiveData<com.galvino.launch.data.models.Response<Order>>()
    /**
     * Stored untrimmed, exactly as typed.
     */
    var mobileNumber: String = ""
    /**
     * Set true once the mobile number passes validation, and nothing here sets it back to false.
     */
    var mobileValid = false
    var email: String = ""

    /**
     * Success is ignored, and failures are only logged.
     */
    fun removeLabTest(labTest: CartItem) {
        repository.lab.removeItem(labTest).applySchedulers(scheduler)
            .subscribeBy(onNext = {

            }, onError = {
                Timber.e(it, "Error in deleting lab test")
            }).addTo(getDisposables())
    }

    fun observeContactFields(
        mobileFlowable: Flowable<EditTextFlow>,
        emailFlowable: Flowable<EditTextFlow>
    ) {

        // The field is written in doOnNext, ahead of observeOn, so it updates on the upstream
        // thread, and the subscriber only logs.
        mobileFlowable.doOnNext { editTextFlow: EditTextFlow ->
            mobileNumber = editTextFlow.query
        }.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            Timber.d("the first value is ${it.query}")

        }).addTo(getDisposables())

        emailFlowable.doOnNext { editTextFlow: EditTextFlow ->
            email = editTextFlow.query
        }.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            Timber.d("the first value is ${it.query}")

        }).addTo(getDisposables())
    }

    /**
     * Returns true as soon as the delivery update starts, not when it completes. For example,
     * "9876543210" passes, "5876543210" fails on the first digit, and "987654321" fails on length.
     */
    fun validateAndProceed(forHomeDelivery: Boolean, placeOrderNow: Boolean = true): Boolean {
        // Exactly ten digits, and the first must be 6, 7, 8 or 9.
        val mobileRegex = "^[6789]\\d{9}$"

        // The trim only rejects blank input, because the regex runs on the raw value, so "
        // 9876543210" still fails.
        if (mobileNumber.trim() != "" && FieldValidator.ValidationRules.regex(mobileRegex)(mobileNumber)) {
            mobileValid = true
            // An empty email is accepted, and a non-empty one must match the platform email
            // pattern.
            if (email.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                val deliveryOptions = LabReportDeliveryOptions(forHomeDelivery, mobileNumber, email)

                repository.lab.updateReportDelivery(deliveryOptions).applySchedulers(scheduler)
                    .subscribeBy(onNext = {
                        if (placeOrderNow) placeOrder()
                        else cartResponse.postValue(it)
                    }).addTo(getDisposables())
                return true
            }
        }
        // Reached when either the mobile number or the email is invalid, and the null value
        // signals this to observers.
        cartResponse.postValue(null)
        return false
    }

    /**
     * Fetches the summary for the stored lab cart id, ignores the result, and surfaces only
     * errors.
     */
    fun loadSummary() {
        repository.lab.getCartSummary(prefUtility.labCartId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
            }, onError = {
                errorMessage.postValue(it.message)
            }).addTo(getDisposables())
    }

    fun placeOrder() {
        // Set synchronously, so observers show loading before the request starts.
        orderResponse.value = com.galvino.launch.data.models.Response.Companion.loading()
        // Falls back to an empty cart id when there is no cart, and the map keeps only the order
        // from the payload.
        repository.order.placeCart(
                repository.lab.getCart()?.id ?: "",
                PaymentMethod.COD
            ).map { it.payload.order }.applySchedulers(scheduler)
            .subscribeBy(onNext = {
                orderResponse.value = com.galvino.launch.data.models.Response.Companion.success(it)
            }, onError = {
                orderResponse.value = com.galvino.launch.data.models.Response.Companion.error(it)
                Timber.e(it, "Error in placing order from cart")
            }).addTo(getDisposables())
    }
}
