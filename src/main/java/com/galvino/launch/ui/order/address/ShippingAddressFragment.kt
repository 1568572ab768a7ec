/*
 * Shows a form to create or edit a shipping address. newInstance stores an address id, with -1
 * meaning new, and an editable flag; an existing address is read once and fills the fields, while
 * a new one starts with the customer's name and mobile. When editable, a six-digit pin code
 * triggers a lookup that fills city and state and unlocks locality, whose text feeds a debounced
 * search for dropdown suggestions. The flags pinCodeValid and addressVerified are set by these
 * listeners and read by validation and saving. Done validates, creates or updates the address, and
 * finishes the activity with the saved id.
 */
package com.galvino.launch.ui.order.address

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.Snackbar
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.persistence.ShippingAddress
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.base.BaseFragment
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.validation.FieldValidator
import com.galvino.launch.utility.validation.FieldValidator.ValidationRules
import com.galvino.launch.utility.validation.ValidatorGroup
import com.galvino.launch.utility.view.HideKeyboardRunnable
import com.galvino.launch.utility.view.ShowKeyboardRunnable
import com.galvino.launch.utility.view.addTextChangedCallbacks
import com.galvino.launch.utility.view.getTrimmedText
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.subscribeWithManager
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_add_shipping_address.*
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ShippingAddressFragment : BaseFragment() {

    /**
     * When false, the pin code lookup and locality search are not wired up, and for an existing
     * address its fields are disabled and Done is hidden.
     */
    private var isEditable: Boolean = false
    /**
     * True only after a successful pin code lookup, or for a read-only address whose stored record
     * is verified; read at call time by the pin code validator and the editor action.
     */
    private var pinCodeValid: Boolean = false
    /**
     * Set true only when a locality is picked from the dropdown and reset by any change to the
     * locality text; saved as the address's isVerified value.
     */
    private var addressVerified: Boolean = false
    // Set once the first locality result for an existing address has been handled
    private var localityPrefilled = false
    /**
     * Stays null for a new address, so the save step falls back to id -1 and the current time for
     * createdAt.
     */
    private var shippingAddress: ShippingAddress? = null

    /**
     * Receives locality text of three or more trimmed characters; subscribeLocalitySearch
     * debounces it into repository searches.
     */
    private val searchSubject: io.reactivex.processors.PublishProcessor<String> = io.reactivex.processors.PublishProcessor.create()
    /**
     * Holds the current pin code lookup, so a newer six-digit entry disposes the previous request
     * first.
     */
    private var searchDisposable: io.reactivex.disposables.Disposable? = null
    /**
     * Holds the current save, so a retry disposes the earlier request before starting a new one.
     */
    private var saveDisposable: io.reactivex.disposables.Disposable? = null
    /**
     * -1 marks a new address; any other value selects update instead of create and the edit
     * variants of the analytics events.
     */
    private var addressId: Long = -1

    /**
     * Maps a city name to a state name; used to prefill the state for an editable existing
     * address.
     */
    private lateinit var operatingLocations: Map<String, String>
    private lateinit var mobileNumber: String
    private var snackbar: Snackbar? = null
    private lateinit var validatorSet: ValidatorGroup

    @Inject
    lateinit var analytics: AnalyticsTracker
    @Inject
    lateinit var repository: Repositories
    @Inject
    lateinit var preferences: AppPreferences

    companion object {
        /**
         * Puts the id and editable flag into the fragment arguments, which the framework keeps
         * across recreation; pass -1 for a new address.
         */
        fun newInstance(
                addressId: Long,
                isEditable: Boolean): ShippingAddressFragment {
            return ShippingAddressFragment().apply {
                arguments = Bundle().apply {
                    putLong("ARG_ADDRESS_ID", addressId)
                    putBoolean("ARG_IS_EDITABLE", isEditable)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.operatingLocations = preferences.operatingLocation
        // A missing bundle or key yields -1, which means a new address.
        this.addressId = arguments?.getLong("ARG_ADDRESS_ID", -1) ?: -1
        this.isEditable = arguments?.getBoolean("ARG_IS_EDITABLE") ?: false
        this.mobileNumber = preferences.customerMobileNumber
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_shipping_address, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // take(1) fills the form from the first emission only, so later changes to the stored row
        // do not reset what the user has typed.
        if (addressId != -1L) {
            repository.shippingAddress
                    .getShippingAddressById(addressId)
                    .take(1L)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithManager(this,
                            onError = AddressLoadErrorHandler::logAddressLoadError,
                            onNext = {
                                shippingAddress = it
                                setUpForm()
                            })
        } else {
            // A new address has nothing to load, so the form is set up at once.
            setUpForm()
        }

        // Validators are built right away, even while an existing address is still loading; the
        // pin code rule reads pinCodeValid only when validate runs.
        setupValidators()
        btnDone.setOnClickListener {
            if (validatorSet.validate()) {
                analytics.logSimpleEvent(if (addressId != -1L) "ADDR_ADD_EDIT_DONE" else "ADDR_ADD_DONE")
                // The loading view replaces the form and Done is hidden so a second tap cannot
                // start a parallel save; the error path restores both.
                errorViewLayout.showLoading()
                btnDone.setVisibleOrGone(false)
                // A new address uses id -1. The update time is set to now; an update keeps the
                // stored creation time.
                val address = ShippingAddress(
                        id = shippingAddress?.id ?: -1,
                        customerId = preferences.customerId,
                        fullName = etFullName.getTrimmedText(),
                        street1 = etAddressLine1.getTrimmedText(),
                        street2 = etAddressLine2.getTrimmedText(),
                        locality = acLocality.getTrimmedText(),
                        city = etCity.getTrimmedText(),
                        state = etState.getTrimmedText(),
                        pincode = etPinCode.getTrimmedText().toLong(),
                        country = etCountry.getTrimmedText(),
                        mobile = etMobile.getTrimmedText(),
                        isVerified = addressVerified,
                        createdAt = shippingAddress?.createdAt ?: System.currentTimeMillis(),
                        updatedAt = System.currentTimeMillis())

                // The choice follows addressId, not whether shippingAddress loaded; both calls
                // return a Flowable of the saved address.
                val rxCall: io.reactivex.Flowable<ShippingAddress> = if (addressId == -1L)
                    repository.shippingAddress.createAddress(address)
                else
                    repository.shippingAddress.updateAddress(address)

                // Disposing an earlier save before subscribing means a retry from the snackbar
                // replaces the request instead of adding one.
                saveDisposable?.dispose()
                saveDisposable = rxCall
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWithManager(this, { error ->
                            analytics.logSimpleEvent(
                                    if (addressId != -1L) "ADDR_ADD_EDIT_DONE_ERROR" else "ADDR_ADD_DONE_ERROR")
                            Timber.e(error, "Problem in adding fragment")
                            errorViewLayout.showContent()
                            btnDone.setVisibleOrGone(true)
                            // The retry action re-runs the whole Done handler, so the form is
                            // validated again and the address rebuilt from the current field
                            // values.
                            snackbar = Snackbar.make(errorViewLayout,
                                    getString(R.string.text_err_updating_address), Snackbar.LENGTH_LONG)
                                    .setAction(getString(R.string.try_again)) { view ->
                                        btnDone.callOnClick()
                                    }
                            snackbar?.show()
                        }, onNext = { address ->
                            analytics.logSimpleEvent(
                                    if (addressId != -1L) "ADDR_ADD_EDIT_DONE_SUCCESS" else "ADDR_ADD_DONE_SUCCESS")
                            Toast.makeText(context, getString(if (addressId != -1L)
                                R.string.text_address_updated else R.string.text_address_created),
                                    Toast.LENGTH_SHORT).show()

                            requireActivity().run {
                                // The id returned to the caller is taken from the address the
                                // repository emits, not from the one built above.
                                setResult(Activity.RESULT_OK, Intent().apply {
                                    putExtra("ARG_ADDRESS_ID", address.id)
                                })
                                finish()
                            }
                        })
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setUpForm() {
        setupPinCodeField()
        setupLocalityField()
        // Shows the keyboard after a 100 ms delay, posted through a handler on the current
        // thread's looper.
        Handler().postDelayed(ShowKeyboardRunnable(requireActivity()), 100)
        // Both listeners are attached before any setText below, so prefilling the pin code and
        // locality fires their callbacks.
        if (addressId != -1L) {
            // Reset so that the search set off by the prefilled locality loads suggestions without
            // opening the dropdown.
            localityPrefilled = false
            // City, state and country are not in this list and keep their own enabled state.
            val fields = listOf(etFullName, etMobile, etPinCode, acLocality, etAddressLine1, etAddressLine2)
            fields.forEach { editText ->
                editText.isEnabled = isEditable
            }
            btnDone.setVisibleOrGone(isEditable)
            etFullName.setText(shippingAddress?.fullName)
            etMobile.setText(shippingAddress?.mobile)
            // A stored pincode such as 123456 becomes six characters of text, so the pin code
            // callback runs a lookup when editable, or copies isVerified otherwise.
            etPinCode.setText(shippingAddress?.pincode.toString())
            acLocality.run {
                setText(shippingAddress?.locality)
                // Closes any dropdown left open by the text change just made.
                dismissDropDown()
            }
            etAddressLine1.setText(shippingAddress?.street1)
            etAddressLine2.setText(shippingAddress?.street2)
            // An editable address takes its state from the operating-location map keyed by city,
            // and a city not in the map yields null; a read-only one shows the stored state.
            etState.setText(
                    if (isEditable) operatingLocations[shippingAddress?.city.orEmpty()]
                    else shippingAddress?.state)
            etCity.setText(shippingAddress?.city)

        } else {
            // A new address starts with the customer's name and mobile number from preferences.
            etFullName.setText(preferences.customerName)
            etMobile.setText(mobileNumber)
            etFullName.requestFocus()
        }
    }

    private fun setupLocalityField() {
        // A read-only form gets no text listener, item click handler or search subscription for
        // locality.
        if (isEditable) {
            acLocality.addTextChangedCallbacks(
                    afterTextChange = { editable: Editable? ->
                        acLocality.setAdapter(null)
                        acLocality.dismissDropDown()
                        if (editable != null && editable.trim().length >= 3) {
                            // Three or more trimmed characters start a search; the adapter was
                            // already cleared above, so stale suggestions do not show meanwhile.
                            pbLocality.setVisibleOrGone(true)
                            // Resubscribes when the earlier subscription has ended, for example
                            // after a search error terminated it.
                            if (!searchSubject.hasSubscribers()) {
                                subscribeLocalitySearch()
                            }
                            searchSubject.onNext(editable.toString())
                            // Any text change, including text written by a dropdown pick, clears
                            // verification; the item click handler then sets it true again.
                            addressVerified = false
                        } else {
                            // Below three characters no search is sent and the spinner is hidden.
                            pbLocality.setVisibleOrGone(false)
                            addressVerified = false
                            acLocality.dismissDropDown()
                        }
                    }
            )
            acLocality.setOnItemClickListener { _, _, _, _ ->
                acLocality.dismissDropDown()
                // A non-null tag makes the search filter drop the next debounced text, which is
                // the text the pick itself just wrote into the field.
                acLocality.tag = ""
                pbLocality.setVisibleOrGone(false)
                addressVerified = true
            }

            // The first subscription is made here; the text callback only resubscribes once this
            // one is gone.
            subscribeLocalitySearch()
        }
    }

    private fun setupPinCodeField() {
        etPinCode.addTextChangedCallbacks(
                afterTextChange = { editable: Editable? ->
                    if (editable != null && editable.length == 6) {
                        // Exactly six characters trigger a lookup when editable; a read-only form
                        // instead uses the stored address's verified flag.
                        if (isEditable) {
                            pbPinCode?.setVisibleOrGone(true)

                            // Disposing the earlier lookup stops an older response from
                            // overwriting city and state after a newer pin code.
                            searchDisposable?.dispose()
                            searchDisposable = repository.shippingAddress
                                    .getPinCodeDetails(editable.toString())
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeWithManager(this,
                                            onError = { error ->
                                                Timber.w(error)
                                                Toast.makeText(context, getString(R.string.no_pincode_details),
                                                        Toast.LENGTH_SHORT).show()
                                                pbPinCode?.setVisibleOrGone(false)
                                                etCity.setText("")
                                                etState.setText("")
                                                pinCodeValid = false
                                                acLocality.isEnabled = false
                                            },
                                            onNext = { pinCodeResponse ->
                                                when (pinCodeResponse.code()) {
                                                    in 200..300 -> {
                                                        // Codes 200 through 300 inclusive count as success;
                                                        // city and state come from the body and are left
                                                        // empty if it is null.
                                                        pbPinCode?.setVisibleOrGone(false)
                                                        tilPinCode.isErrorEnabled = false
                                                        etCity.setText(pinCodeResponse.body()?.pinCode?.city)
                                                        etState.setText(pinCodeResponse.body()?.pinCode?.state)
                                                        // Lets the pin code validator pass and enables
                                                        // locality entry.
                                                        pinCodeValid = true
                                                        acLocality.isEnabled = true
                                                    }
                                                    else -> {
                                                        // A 404 shows an inline field error; any other
                                                        // failure only shows a toast.
                                                        if (pinCodeResponse.code() == 404) {
                                                            tilPinCode.error = getString(R.string.pincode_unavailable)
                                                            pbPinCode?.setVisibleOrGone(false)
                                                        } else {
                                                            Toast.makeText(context,
                                                                    getString(R.string.no_pincode_details),
                                                                    Toast.LENGTH_SHORT).show()
                                                            pbPinCode?.setVisibleOrGone(false)
                                                        }
                                                        // Every non-success clears city and state and locks
                                                        // the locality field until a lookup succeeds.
                                                        etCity.setText("")
                                                        etState.setText("")
                                                        pinCodeValid = false
                                                        acLocality.isEnabled = false
                                                    }
                                                }
                                            })
                        } else {
                            // No lookup here; an unverified or missing address leaves the pin code
                            // invalid.
                            pinCodeValid = shippingAddress?.isVerified ?: false
                        }
                    } else {
                        // Any length other than six clears the locality, invalidates the pin code
                        // and shows the field error while typing.
                        pinCodeValid = false
                        tilPinCode.error = getString(R.string.err_msg_pin_code)
                        acLocality.setText("")
                        acLocality.isEnabled = false
                    }
                })

        // The keyboard action moves focus to locality only when the pin code is valid; otherwise
        // it keeps focus on the pin code and shows an error.
        etPinCode.setOnEditorActionListener(TextView.OnEditorActionListener { _, _, _ ->
            if (!pinCodeValid) {
                tilPinCode.error = getString(R.string.err_msg_pin_name)
                // If focus cannot be taken, the action is consumed without changing the soft input
                // mode.
                if (!etPinCode.requestFocus()) {
                    return@OnEditorActionListener true
                }
            } else {
                tilPinCode.isErrorEnabled = false
                if (!acLocality.requestFocus()) {
                    return@OnEditorActionListener true
                }
            }
            // After a successful focus request, the window is asked to keep the keyboard visible.
            requireActivity().window
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            return@OnEditorActionListener true
        })
    }

    private fun subscribeLocalitySearch() {
        // Each debounced text passes a one-shot tag filter, then a repository query using the
        // current state, city and pin code fields, and reaches the UI as a list of locality names.
        searchSubject
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter({
                    // A tag set by an item selection suppresses one search
                    val toEmit = acLocality.tag == null
                    // Clearing the tag lets the next text through, so only one search is skipped
                    // per pick.
                    if (!toEmit) {
                        acLocality.tag = null
                    }
                    toEmit
                })
                .flatMap { locality ->
                    repository.shippingAddress
                            .getLocalities(
                                    state = etState.text.toString(),
                                    city = etCity.text.toString(),
                                    page = etPinCode.getTrimmedText().toLong(),
                                    locality = locality)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .flatMap(LocalityListMapper)
                            .map(LocalityNameMapper)
                            .toList()
                            .toFlowable()
                }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(this,
                        onError = { throwable: Throwable ->
                            pbLocality.setVisibleOrGone(false);
                            Timber.e(throwable)
                        },
                        onNext = { localities: List<String> ->
                            pbLocality.setVisibleOrGone(false)
                            if (localities.isNotEmpty() && acLocality.getTrimmedText().length >= 3) {
                                // Results are used only if the field still holds three or more
                                // characters, since the user may have shortened the text while the
                                // query ran.
                                val adapter = ArrayAdapter(requireContext(),
                                        android.R.layout.simple_spinner_dropdown_item,
                                        localities)
                                acLocality.setAdapter(adapter)

                                // A new address shows suggestions at once; an existing one skips
                                // the first result, which comes from prefilling the stored
                                // locality.
                                if (shippingAddress == null) {
                                    acLocality.showDropDown()
                                } else {
                                    if (localityPrefilled) {
                                        acLocality.showDropDown()
                                    }
                                    localityPrefilled = true
                                }
                                // Clears any earlier locality error once suggestions are
                                // available.
                                tilLocality.isErrorEnabled = false
                            } else
                                acLocality.dismissDropDown()
                        })
    }

    /**
     * Each validator binds a field to its input layout, error messages and rules; the group checks
     * all six when Done is tapped.
     */
    private fun setupValidators() {
        val fullNameValidator = FieldValidator(etFullName, tilFullName,
                emptyErrorMessageId = R.string.err_msg_full_name,
                invalidErrorMessageId = R.string.err_msg_full_name,
                constraints = *arrayOf(ValidationRules.notBlank))

        // The regex needs exactly ten digits starting with 6 to 9: 9876543210 passes, while
        // 5876543210 and 987654321 fail.
        val mobileValidator = FieldValidator(etMobile, tilMobile,
                emptyErrorMessage = getString(R.string.err_msg_mobile),
                invalidErrorMessage = getString(R.string.err_msg_phone_validation),
                constraints = *arrayOf(
                        ValidationRules.notBlank,
                        ValidationRules.regex("^[6789]\\d{9}$")))

        // The lambda reads pinCodeValid at validation time, so six digits still fail until the
        // lookup succeeds or a read-only stored address is verified.
        val pinCodeValidator = FieldValidator(etPinCode, tilPinCode,
                emptyErrorMessageId = R.string.err_msg_pin_name,
                invalidErrorMessageId = R.string.err_msg_pin_name,
                constraints = *arrayOf(
                        ValidationRules.notBlank,
                        { pinCodeValid }
                ))

        val localityValidator = FieldValidator(acLocality, tilLocality,
                emptyErrorMessageId = R.string.err_msg_locality,
                invalidErrorMessageId = R.string.err_msg_locality,
                constraints = *arrayOf(
                        ValidationRules.notBlank
                ))

        val addressValidator = FieldValidator(etAddressLine1, tilAddressLine1,
                emptyErrorMessageId = R.string.err_msg_address,
                invalidErrorMessageId = R.string.err_msg_address,
                constraints = *arrayOf(
                        ValidationRules.notBlank))

        // A blank state fails, so a failed pin code lookup, which clears the state, also blocks
        // saving.
        val stateValidator = FieldValidator(etState, tilState,
                emptyErrorMessageId = R.string.err_msg_state,
                invalidErrorMessageId = R.string.err_msg_state,
                constraints = *arrayOf(
                        ValidationRules.notBlank))

        validatorSet = ValidatorGroup(listOf(fullNameValidator, mobileValidator, pinCodeValidator,
                localityValidator, addressValidator, stateValidator))
    }

    override fun onResume() {
        super.onResume()
        // Puts the form back in place of the loading or error view whenever the screen resumes.
        errorViewLayout.showContent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses a retry snackbar that is still showing when the view is torn down.
        if (snackbar?.isShown() == true)
            snackbar?.dismiss()
    }

    override fun onStop() {
        // Posts the keyboard hide to the looper before stopping, so it runs on a later pass.
        Handler().postDelayed(HideKeyboardRunnable(requireActivity()), 0)
        super.onStop()
    }
}
