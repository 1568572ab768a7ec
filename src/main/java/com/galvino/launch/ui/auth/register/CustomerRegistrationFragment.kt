/*
 * Collects a new customer's details and registers them through the customer repository. When the
 * someone-else option is shown, it also creates or picks a patient and adds it to the cart, then
 * posts an app-wide state reset. newInstance packs the options into arguments that onCreateView
 * reads back; onViewCreated fetches membership data to prefill the form and wires the validators
 * and the register button. Each network chain runs on the io scheduler and handles results on the
 * main thread, and registration and membership chains each keep a Disposable field so a new
 * request cancels the previous one. Analytics events are logged in pairs, one plain and one tagged
 * with the current flow.
 */
package com.galvino.launch.ui.auth.register

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.Snackbar
import android.support.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter

import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.analytics.AnalyticsTracker.FlowType
import com.galvino.launch.data.models.Gender
import com.galvino.launch.data.models.Language
import com.galvino.launch.data.persistence.Customer
import com.galvino.launch.data.persistence.Database
import com.galvino.launch.data.persistence.Patient
import com.galvino.launch.events.ResetState
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.base.BaseFragment
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.validation.FieldValidator
import com.galvino.launch.utility.validation.FieldValidator.ValidationRules
import com.galvino.launch.utility.validation.ValidatorGroup
import com.galvino.launch.utility.view.HideKeyboardRunnable
import com.galvino.launch.utility.view.ShowKeyboardRunnable
import com.galvino.launch.utility.view.getTrimmedText
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.subscribeWithManager
import com.truecaller.android.sdk.TrueProfile

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_customer_registration.*

import retrofit2.HttpException

import timber.log.Timber

class CustomerRegistrationFragment @Inject constructor() : BaseFragment() {

    /**
     * Supplies the stored mobile number, customer id, invite code and auth values that the form
     * reads and, on teardown, may clear.
     */
    @Inject
    lateinit var preferences: AppPreferences
    @Inject
    lateinit var bus: StickyEventBus<Any>
    @Inject
    lateinit var analytics: AnalyticsTracker
    @Inject
    lateinit var database: Database
    /**
     * Gives access to the customer, patient and cart sources that the registration and membership
     * chains call.
     */
    @Inject
    lateinit var repository: Repositories

    /**
     * Both groups are built in initValidators, which onViewCreated calls before the register
     * button gets its listener; the patient group is checked only while the add-patient box is
     * ticked.
     */
    private lateinit var customerValidatorSet: ValidatorGroup
    private lateinit var patientValidatorSet: ValidatorGroup
    /**
     * Read from arguments and null unless one was passed; when present it prefills name and gender
     * and marks the customer's registration partner as TRUECALLER instead of OTP.
     */
    private var trueProfile: TrueProfile? = null

    /**
     * Holds the running registration chain; it is disposed before each new attempt, so a second
     * tap cancels the first request.
     */
    private var registrationDisposable: Disposable? = null
    private var customerDisposable: Disposable? = null
    /**
     * When false the someone-else card is hidden and the registration chain ends right after the
     * customer is created.
     */
    private var showSomeoneElse: Boolean = true
    /**
     * Stays FL_UNKNOWN only when the fragment has no arguments; otherwise it is replaced by the
     * flow name passed to newInstance.
     */
    private var flow: FlowType = FlowType.FL_UNKNOWN

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_customer_registration, container, false)
        arguments?.apply {
            showSomeoneElse = getBoolean(ARG_SHOW_SOME_ONE_ELSE, true)
            // The !! and valueOf both throw if the flow argument is missing or is not a FlowType
            // name; newInstance always stores flow.name, so instances built through it meet this.
            flow = FlowType.valueOf(getString(ARG_FLOW)!!)
            trueProfile = getParcelable(ARG_TRUE_PROFILE)
        }

        return view
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the membership request first; its callbacks touch views such as etName and
        // rootLayout, so it must run after the view exists, as it does here.
        loadMembership()

        cardSomeOneElse.setVisibleOrGone(showSomeoneElse)

        requireActivity().setTitle(getString(R.string.title_activity_register))

        // initialize validators
        initValidators()

        // The checkbox state shows or hides the extra patient fields, and the same flag later
        // decides whether the patient validators run and which fields feed the patient.
        cbAddPatient.setOnCheckedChangeListener { _, isChecked ->
            analytics.logSimpleEvent(if (isChecked) "RGSTR_CHECK_CUST" else "RGSTR_UN_CHECK_CUST")
            analytics.logFlowEvent(if (isChecked) "RGSTR_CHECK_CUST" else "RGSTR_UN_CHECK_CUST", flow)

            groupAddPatientForm.setVisibleOrGone(isChecked)

            TransitionManager.beginDelayedTransition(rootLayout)
        }

        // Set gender selector adapter
        val genders = Gender.strings(requireContext())

        // Both adapters list the localized gender strings; Gender.toEnum maps the chosen text back
        // to an enum name when the customer and patient are built.
        val genderAdapter = ArrayAdapter<String>(
                activity,
                android.R.layout.simple_spinner_dropdown_item,
                genders
        )
        spinnerGender.setAdapter(genderAdapter)

        val patientGenderAdapter = ArrayAdapter<String>(
                activity,
                android.R.layout.simple_spinner_dropdown_item,
                genders
        )
        spinnerPatientGender.setAdapter(patientGenderAdapter)

        if (trueProfile != null) {
            etName.setText("${trueProfile?.firstName}  ${trueProfile?.lastName}")
            // Picks adapter item 1 when the Truecaller gender is "F" and item 0 otherwise, so a
            // gender of "M" or null both select item 0.
            spinnerGender.setText(genderAdapter.getItem(
                    if (trueProfile?.gender == "F")
                        1 else 0).toString())
        }

        // A stored invite code prefills the referral field; a blank one leaves the field
        // untouched.
        preferences.customerInviteCode.takeIf { !it.isBlank() }?.let { referralCode ->
            etReferralCode.setText(referralCode)
        }


        // register button click handler
        btnRegister.setOnClickListener {
            // validate customer detail fields
            if (!customerValidatorSet.validate()) {
                // Stops here so no request is sent while customer fields show errors; patient
                // fields are checked only when the box is ticked, so hidden fields never block
                // registration.
                return@setOnClickListener
            }

            // validate patient account detail fields if needed
            if (cbAddPatient.isChecked && !patientValidatorSet.validate()) {
                return@setOnClickListener
            }

            analytics.logSimpleEvent("RGSTR_BTN_CLICK")
            analytics.logFlowEvent("RGSTR_BTN_CLICK", flow)

            // The error callback clears this with showContent; the success path leaves the loading
            // state shown while the reset is posted.
            rootLayout.showLoading()

            // Construct new Customer
            val customer = Customer(
                    name = etName.getTrimmedText(),
                    gender = Gender.toEnum(
                            requireContext(),
                            spinnerGender.getTrimmedText()
                    ).name,
                    mobile = preferences.customerMobileNumber.trim(),
                    languagePreference = Language.EN.name,
                    referralCode = etReferralCode.getTrimmedText(),
                    registrationPartner = if (trueProfile != null)
                        Customer.RegistrationType.TRUECALLER.name else
                        Customer.RegistrationType.OTP.name,
                    source = "ANDROID",
                    defaultLocation = "Delhi",
                    currentPincode = "110001"
            )

            // Register Customer
            registrationDisposable?.dispose()

            // The customer above uses a fixed English language, source, location and pincode, with
            // the mobile taken from preferences rather than a form field. The chain creates the
            // customer, then, only when showSomeoneElse is true, creates or picks a patient, adds
            // it to the cart and refreshes the patient list. If the filter drops the customer,
            // first(true) emits its default true, so the success callback still runs after
            // customer creation alone.
            registrationDisposable = repository.customer
                    // Register new customer
                    .createCustomer(customer).toObservable()
                    // continue only when the someone-else option is shown
                    .filter { showSomeoneElse }
                    .flatMap { aCustomer ->
                        // get name and gender detail according to self or someone else account
                        val patientName = (if (cbAddPatient.isChecked) {
                            // A ticked box means the patient is someone else, so the patient
                            // form's name, gender and mobile are used; otherwise the customer's
                            // own name and gender and the created customer's mobile are reused.
                            etPatientName
                        } else {
                            etName
                        }).getTrimmedText()

                        // Splits the trimmed name on runs of whitespace: "Asha Rani Devi" gives
                        // first name "Asha" and last name "Rani Devi", while a single word gives
                        // an empty last name.
                        val (firstName, lastName) = patientName.split("\\s+".toRegex())
                                .run {
                                    this[0] to if (size > 1) subList(1, size).joinToString(" ") else ""
                                }

                        val selectedGender = (if (cbAddPatient.isChecked) {
                            spinnerPatientGender
                        } else {
                            spinnerGender
                        }).getTrimmedText()

                        // Construct new Patient details
                        val patient = Patient(
                                id = if (cbAddPatient.isChecked) 0
                                else aCustomer.id,
                                customerId = preferences.customerId,
                                firstName = firstName,
                                lastName = lastName,
                                mobile = if (cbAddPatient.isChecked) {
                                    // The patient id is likewise 0 for a new someone-else patient
                                    // and the created customer's id otherwise; a typed mobile has
                                    // already passed the patient regex validator.
                                    etPatientMobile.getTrimmedText()
                                } else {
                                    aCustomer.mobile
                                },
                                gender = Gender.toEnum(requireContext(), selectedGender).name,
                                defaultLocation = "Delhi",
                                createdAt = System.currentTimeMillis(),
                                updatedAt = System.currentTimeMillis()
                        )

                        // Emits only when the box is ticked, in which case the new patient is
                        // created and its id passed on; otherwise switchIfEmpty supplies the
                        // created customer's first patient id, or 0 when the customer has no
                        // patients.
                        Observable
                                .just(cbAddPatient.isChecked)
                                .filter { it }
                                .flatMap {
                                    repository.patient
                                            .createPatient(patient).toObservable()
                                            .map { it.id }
                                            .subscribeOn(Schedulers.io())
                                }
                                // fall back to the customer's first patient when no patient was added
                                .switchIfEmpty(Observable.just(aCustomer.patients?.getOrNull(0)?.id ?: 0L))
                                .flatMap {
                                    // addPatient receives whichever id came out of the branch
                                    // above, including 0 when no patient was found.
                                    repository.cart
                                            .addPatient(it)
                                            .toObservable()
                                            .subscribeOn(Schedulers.io())
                                }
                                .map {
                                    // Only completion matters downstream, so the cart result is
                                    // replaced with true.
                                    true
                                }
                    }
                    .flatMap { data ->
                        // Update patient state
                        repository.patient
                                .getPatients().toObservable()
                                .map {
                                    // Refreshes stored patients after the cart update and passes
                                    // the earlier true through unchanged.
                                    data
                                }
                                .subscribeOn(Schedulers.io())
                    }
                    .first(true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithManager(this, {
                        analytics.logSimpleEvent("RGSTR_ERROR")
                        analytics.logFlowEvent("RGSTR_ERROR", flow)

                        // Restores the form so the user can correct input and tap register again.
                        rootLayout.showContent()

                        // A 404 from the server is handled as a rejected referral code: the field
                        // gets an error and focus, with the keyboard forced open; any other
                        // failure clears that error, is logged and is shown in a snackbar.
                        if (it is HttpException && it.code() == 404) {
                            analytics.logSimpleEvent("RGSTR_INVLID_REF")
                            analytics.logFlowEvent("RGSTR_INVLID_REF", flow)

                            etReferralCode.requestFocus()
                            layoutReferralCode.apply {
                                error = getString(R.string.err_referral_code)
                            }
                            etReferralCode.apply {
                                val activity = requireActivity()
                                if (requestFocus()) {
                                    activity.window
                                            .setSoftInputMode(
                                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                                            )
                                }
                            }
                        } else {
                            layoutReferralCode.isErrorEnabled = false

                            Timber.e(it, "Problem in registering user detail")
                            Snackbar
                                    .make(
                                            rootLayout,
                                            getString(R.string.err_in_registering_user),
                                            Snackbar.LENGTH_LONG
                                    )
                                    .show()
                        }
                    }, onSuccess = {
                        analytics.logSimpleEvent("RGSTR_SUCCESS")
                        analytics.logFlowEvent("RGSTR_SUCCESS", flow)

                        if (etReferralCode.getTrimmedText().isNotEmpty()) {
                            // A referral event is sent only when a referral code was entered,
                            // pairing the code with the customer's trimmed mobile; afterwards the
                            // referral error is cleared and ResetState is posted on the bus.
                            analytics.newEventBuilder("INVITE_REFERRAL").apply {
                                putParam(etReferralCode.getTrimmedText(),
                                        preferences.customerMobileNumber.trim())
                                send()
                            }
                        }
                        layoutReferralCode.isErrorEnabled = false

                        // Reset app state
                        bus.post(ResetState.INSTANCE)
                    })
            // Registers the chain with the base fragment's disposable collection as well as
            // keeping it in the field that lets the next tap dispose it.
            registrationDisposable?.let { getDisposables().add(it) }
        }

    }

    @SuppressLint("SetTextI18n")
    private fun loadMembership() {
        // Stays in the loading state until one of the callbacks below calls showContent.
        rootLayout.showLoading()

        customerDisposable?.dispose()
        // Either outcome focuses the name field and schedules the keyboard to show after 100 ms. A
        // result shows the membership field and fills the name and membership code, but returns
        // early if the fragment is no longer added, leaving the loading state as it was.
        customerDisposable = repository.customer
                .getMembership()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(
                        this@CustomerRegistrationFragment,
                        {
                            analytics.logSimpleEvent("RGSTR_MEMBER_ERROR")
                            analytics.logFlowEvent("RGSTR_MEMBER_ERROR", flow)

                            Timber.e(it, "Error in getting membership details")

                            activity?.apply {
                                Handler().postDelayed(ShowKeyboardRunnable(this), 100)
                            }

                            etName?.apply {
                                val activity = requireActivity()
                                if (requestFocus()) {
                                    activity.window
                                            .setSoftInputMode(
                                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                                            )
                                }
                            }

                            // Without membership data the membership field is hidden and the form
                            // is shown for manual entry.
                            layoutMembershipNumber.setVisibleOrGone(false)
                            rootLayout.showContent()
                        },
                        onNext = { membership ->
                            if (!isAdded) return@subscribeWithManager

                            analytics.logSimpleEvent("RGSTR_MEMBER_SUCCESS")
                            analytics.logFlowEvent("RGSTR_MEMBER_SUCCESS", flow)

                            layoutMembershipNumber.setVisibleOrGone(true)

                            activity?.apply {
                                Handler().postDelayed(ShowKeyboardRunnable(this), 100)
                            }

                            etName?.apply {
                                val activity = requireActivity()
                                if (requestFocus()) {
                                    activity.window
                                            .setSoftInputMode(
                                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                                            )
                                }
                            }
                            etName?.apply { setText("${membership.firstName} ${membership.lastName}") }
                            etMembershipNumber.apply {
                                setText(membership.membershipCode)
                            }

                            rootLayout.showContent()
                        }
                )
    }

    override fun onPause() {
        super.onPause()

        // hide keyboard if visible
        activity?.apply {
            // Posting with zero delay runs the hide on a later pass of the main message queue
            // rather than inline.
            Handler().postDelayed(HideKeyboardRunnable(this), 0)
        }
    }

    override fun onDestroyView() {
        // hide keyboard if visible
        activity?.apply {
            Handler().postDelayed(HideKeyboardRunnable(this), 0)
        }

        // Clear auth preferences if an access token is stored but the customer is not authenticated
        if (
                !preferences.accessToken.isBlank() &&
                !preferences.customerAuthenticated
        ) {
            // Runs only when an access token is stored but customerAuthenticated is false; then
            // every Auth-typed preference is cleared, before super.onDestroyView.
            preferences.clearByType(AppPreferences.VALUES.Auth)
        }
        super.onDestroyView()
    }

    /**
     * Each FieldValidator takes a field, its wrapping layout, two message strings and one or more
     * rules; the customer group requires a non-blank name and gender.
     */
    private fun initValidators() {
        customerValidatorSet = ValidatorGroup(
                FieldValidator(
                        etName,
                        layoutName,
                        getString(R.string.err_name),
                        getString(R.string.err_name),
                        ValidationRules.notBlank
                ),

                FieldValidator(
                        spinnerGender,
                        layoutGender,
                        getString(R.string.err_msg_gender),
                        getString(R.string.err_msg_gender),
                        ValidationRules.notBlank
                )
        )

        // The patient mobile must be non-blank and match ten digits with a first digit of 6 to 9:
        // "9876543210" passes, while "5876543210" and "987654321" fail.
        patientValidatorSet = ValidatorGroup(
                FieldValidator(
                        etPatientName,
                        layoutPatientName,
                        getString(R.string.err_name),
                        getString(R.string.err_name),
                        ValidationRules.notBlank
                ),

                FieldValidator(
                        spinnerPatientGender,
                        layoutPatientGender,
                        getString(R.string.err_msg_gender),
                        getString(R.string.err_msg_gender),
                        ValidationRules.notBlank
                ),

                FieldValidator(
                        etPatientMobile,
                        layoutPatientMobile,
                        getString(R.string.err_msg_mobile),
                        getString(R.string.err_msg_phone_validation),
                        ValidationRules.notBlank,
                        ValidationRules.regex("^[6789]\\d{9}$")
                )
        )
    }

    companion object {

        /**
         * Keys shared by newInstance and onCreateView; both sides must use the same constant for a
         * value to be read back.
         */
        private const val ARG_SHOW_SOME_ONE_ELSE = "SHOW_SOME_ONE_ELSE"
        private const val ARG_FLOW = "ARG_FLOW"
        private const val ARG_TRUE_PROFILE = "ARG_TRUE_PROFILE"

        /**
         * flow has no default, so callers relying on the other defaults must pass it by name; a
         * null trueProfile is stored as-is and read back as null.
         */
        fun newInstance(
                showSomeOneElse: Boolean = true,
                trueProfile: TrueProfile? = null,
                flow: FlowType
        ): CustomerRegistrationFragment {

            return CustomerRegistrationFragment().apply {
                arguments = (Bundle().apply {
                    putBoolean(ARG_SHOW_SOME_ONE_ELSE, showSomeOneElse)
                    putString(ARG_FLOW, flow.name)
                    putParcelable(ARG_TRUE_PROFILE, trueProfile)
                })
            }
        }

    }
}
