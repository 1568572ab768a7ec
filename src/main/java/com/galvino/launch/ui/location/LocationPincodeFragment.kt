/*
 * Lets the user enter a six-digit pincode and looks it up through the shipping-address repository.
 * On success it moves the cart and lab cart to that pincode and updates the customer record when
 * one is stored. Only then does it save the pincode and city in preferences, post an update action
 * on the bus, and dismiss itself. Two disposables track the running lookup and the update chain.
 * The lookup result feeds performCustomerUpdate, which calls storePincode only after every remote
 * step has emitted.
 */
package com.galvino.launch.ui.location

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast

import com.galvino.launch.R
import com.galvino.launch.events.AppAction
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.Repositories
import com.galvino.launch.data.persistence.Customer
import com.galvino.launch.ui.base.BaseAppCompatActivity
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.HideKeyboardRunnable
import com.galvino.launch.utility.view.ShowKeyboardRunnable
import com.galvino.launch.utility.view.SoftInputRunnable
import com.galvino.launch.utility.view.addTextChangedCallbacks

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_dialog_location.*

import timber.log.Timber

class LocationPincodeFragment @Inject constructor() : BaseAppCompatActivity() {

    companion object {
        fun newInstance(): LocationPincodeFragment {
            return LocationPincodeFragment()
        }
    }

    @Inject
    lateinit var repository: Repositories
    @Inject
    lateinit var preferences: AppPreferences
    @Inject
    lateinit var bus: StickyEventBus<Any>

    /**
     * Kept so that a new Apply tap can dispose an unfinished lookup before it starts another.
     */
    private var pincodeRequest: Disposable? = null
    /**
     * Holds the update chain started by the latest successful lookup; like the lookup, it is
     * handed to onEvent after subscribing.
     */
    private var customerUpdate: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnApply.setOnClickListener {
            validatePincode(etPincode?.text.toString())
        }
        btnCancel.setOnClickListener {
            Handler().postDelayed(HideKeyboardRunnable(requireActivity()), 0)
            dismiss()
        }
        // Any edit makes Apply clickable again and restores its accent colour, undoing the grey
        // state a 404 lookup leaves.
        etPincode.addTextChangedCallbacks(onTextChange = { _, _, _, _ ->
            btnApply.apply {
                isClickable = true
                setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
            }
        })
        // Posting with zero delay runs the keyboard change on a later main-loop pass rather than
        // during view setup.
        Handler().postDelayed(ShowKeyboardRunnable(requireActivity()), 0)
    }

    private fun validatePincode(pincode: String) {
        // Input is checked locally first. For example, "56001" has five characters, so it only
        // sets the error text and makes no network call.
        if (pincode.isEmpty()) {
            layoutPincode.error = requireContext().getString(R.string.enter_pincode)
            return
        } else if (pincode.length != 6) {
            layoutPincode.error = getString(R.string.err_msg_pin_code)
            return
        }
        rootLayout.showLoading()
        // Drops the subscription of an earlier lookup that may still be running, so only the
        // newest answer updates the screen.
        pincodeRequest?.dispose()
        val pincodeQuery = repository.shippingAddress
                .getPinCodeDetails(pincode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        pincodeRequest = pincodeQuery.subscribeBy(onNext = {
            val responseCode = it.code()
            if (responseCode < 200 || responseCode > 300) {
                if (responseCode == 404) {
                    layoutPincode.error = getString(R.string.pincode_unavailable)
                    btnApply.apply {
                        isClickable = false
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGrayish))
                    }
                } else {
                    Toast.makeText(context, getString(R.string.no_pincode_details), Toast.LENGTH_SHORT).show()
                }
                rootLayout.showContent()
            } else {
                val pincodeResponse = it.body()
                // A missing body or pin-code object falls back to an empty pincode and city, and
                // those values are still passed on.
                val pincode = pincodeResponse?.pinCode?.pincode ?: ""
                val city = pincodeResponse?.pinCode?.city ?: ""
                performCustomerUpdate(pincode, city)
            }
        }, onError = {
            Timber.e(it, "Error getting pincode details")
            layoutPincode.error = getString(R.string.no_pincode_details)
            rootLayout.showContent()
        })
        pincodeRequest?.let { onEvent(it) }
    }

    private fun performCustomerUpdate(pincode: String, city: String) {
        // Built before the chain starts, so it carries the id and trimmed mobile read from
        // preferences now. A failure in any later step goes to onError, which shows an error on
        // the field and leaves the stored pincode unchanged.
        val customer = Customer(currentPincode = pincode, currentLocation = city, id = preferences.customerId, mobile = preferences.customerMobileNumber.trim())
        // Moves the cart and the lab cart to the new pincode, then updates the stored customer if there is one
        customerUpdate = Flowable.just(pincode)
                .flatMap { pincode ->
                    val cartId = preferences.cartId
                    // A blank stored cart id means no cart exists yet, so one is created for the
                    // pincode and only its first emission is used. Otherwise the existing cart is
                    // moved. Either way the result becomes a Flowable so the steps can chain.
                    if (cartId.isBlank()) {
                        repository.cart.createCart(pincode).firstOrError().toFlowable()
                    } else {
                        repository.cart.updatePincode(pincode).toFlowable()
                    }
                }.flatMap { _ ->
                    val cartId = preferences.labCartId
                    // Runs only after the cart step emits, and follows the same create-or-update
                    // rule keyed on the stored lab cart id.
                    if (cartId.isBlank()) {
                        repository.lab.createLabCart(pincode).firstOrError().toFlowable()
                    } else {
                        repository.lab.updatePincode(pincode = pincode).toFlowable()
                    }
                }.flatMap { _ ->
                    if (preferences.customerId != -1.toLong()) {
                        // A customer id of -1 means no stored customer, so the remote update is
                        // skipped and true is emitted directly. Mapping to true gives both
                        // branches the same element type.
                        repository.customer.updateCustomer(customer).map { true }
                    } else {
                        Flowable.just(true)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    rootLayout.showContent()
                    layoutPincode.error = getString(R.string.error_updating_pincode)
                    Timber.e(it, "Error updating customer current pincode and location.")
                }, onNext = { _ ->
                    storePincode(pincode, city)
                })
        customerUpdate?.let { onEvent(it) }
    }

    private fun storePincode(pincode: String, city: String) {
        // This class writes the pincode and city only here, after every remote step has emitted.
        preferences.pincode = pincode
        preferences.pincodeLocation = city
        Handler().postDelayed(SoftInputRunnable(requireActivity(),
                false, etPincode), 0)
        layoutPincode.isErrorEnabled = false
        // Posted after preferences are written, so a receiver that reads them gets the new pincode
        // and city.
        bus.post(AppAction.ACTION_UPDATE_PINCODE_FROM_DIALOG)
        dismiss()
        rootLayout.showContent()
    }

    override fun onDestroyView() {
        // Hides the keyboard as the view goes away; because it is posted, it runs after this
        // teardown call returns.
        Handler().postDelayed(HideKeyboardRunnable(requireActivity()), 0)
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Window features must be requested before content is set, which is why the no-title
        // request is made as soon as the dialog is created.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }
}
