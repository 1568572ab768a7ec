/*
 * Collects an Indian mobile number and requests a one-time password for it, or signs the user in
 * with Truecaller instead. onCreate builds the TrueClient whose callback handles shared profiles;
 * onViewCreated wires the Truecaller button, the register button and the number field. Both paths
 * run their network calls on the io scheduler and handle the results on the main thread.
 * showContent, showProgress and showCarePoints switch between layouts and read trueButton, so they
 * must not run before onViewCreated has assigned it. A successful OTP request opens
 * OtpValidationFragment, a Truecaller login posts an event on the sticky bus, and analytics tag
 * each tap and outcome with flow.
 */
package com.galvino.launch.injection.members

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.analytics.AnalyticsTracker.FlowType
import com.galvino.launch.data.api.Api
import com.galvino.launch.data.models.OTPResponse
import com.galvino.launch.events.EmptyState
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.events.UserInfoNeededEvent
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.base.BaseFragment
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.SoftInputRunnable
import com.galvino.launch.utility.view.addTextChangedCallbacks
import com.galvino.launch.utility.view.getTrimmedText
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.subscribeWithManager
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueButton
import com.truecaller.android.sdk.TrueClient
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.android.synthetic.main.fragment_request_otp.*
import timber.log.Timber
import java.util.regex.Pattern
import javax.inject.Inject

class RequestOtpFragment @Inject constructor() : BaseFragment() {
    companion object Factory {
        /**
         * Accepts exactly ten digits whose first digit is 6, 7, 8 or 9: "9876543210" matches,
         * while "5876543210" and "987654321" do not.
         */
        private val mobilePattern = Pattern.compile("^[6789]\\d{9}$")

        /**
         * Stores the flow's enum name under "ARG_FLOW"; onCreateView reads it back with
         * FlowType.valueOf, so the key must match there.
         */
        fun newInstance(flow: AnalyticsTracker.FlowType): RequestOtpFragment {
            val requestOtpFragment = RequestOtpFragment()
            val args = Bundle()
            args.putString("ARG_FLOW", flow.name)
            requestOtpFragment.arguments = args
            return requestOtpFragment
        }
    }

    @Inject
    lateinit var preferences: AppPreferences
    @Inject
    lateinit var api: Api
    @Inject
    lateinit var bus: StickyEventBus<Any>
    @Inject
    lateinit var analytics: AnalyticsTracker
    @Inject
    lateinit var repository: Repositories
    @Inject
    lateinit var phoneUtil: PhoneNumberUtil //Google libphone no helper
    @Inject
    lateinit var smsRetrieverClient: SmsRetrieverClient //Google sms retriever API

    private lateinit var trueClient: TrueClient
    private lateinit var trueButton: TrueButton
    /**
     * Holds only the ten digits typed after the prefix, set when the register button passes
     * validation.
     */
    private var mobileNumber: String? = null
    /**
     * Stays FL_UNKNOWN until onCreateView reads the fragment arguments; it tags every analytics
     * flow event.
     */
    private var flow = FlowType.FL_UNKNOWN

    /**
     * Four characters long, which is why validation and the register click take substring(4) to
     * get the bare number.
     */
    private val countryPrefix = SpannableString("+91 ")

    /**
     * Validates the phone number entered in `etPhoneNumber` EditText view
     *
     * @return true if EditText has valid phone number else returns false
     */
    private fun validatePhoneNumber(): Boolean {
        // Checks run in order and the first failure wins. Only a full "+91 9876543210" (14
        // characters) reaches the pattern check, with substring(4) giving "9876543210".
        if (etPhoneNumber.getTrimmedText().length <= 4) {
            // Clears any earlier message before setting the new one.
            layoutMobile.error = null
            layoutMobile.error = getString(R.string.err_msg_mobile)
            etPhoneNumber.requestFocus()
            return false
        } else if (etPhoneNumber.getTrimmedText().length != 14) {
            layoutMobile.error = null
            layoutMobile.error = getString(R.string.err_msg_mobile_length)
            etPhoneNumber.requestFocus()
            return false
        } else if (!mobilePattern.matcher(etPhoneNumber.getTrimmedText()
                        .substring(4))
                        .matches()) {
            layoutMobile.error = null
            layoutMobile.error = getString(R.string.err_msg_phone_validation)
            etPhoneNumber.requestFocus()
            return false
        } else {
            // Turns the error area off entirely rather than only clearing its text.
            layoutMobile.isErrorEnabled = false
        }
        return true
    }

    /**
     * Show content screen
     */
    private fun showContent() {
        etPhoneNumber.requestFocus()
        // A zero delay still posts the runnable to the main looper, so it runs after the current
        // work and the focus change above.
        Handler().postDelayed(SoftInputRunnable(requireActivity(),
                true,  // Request focus on soft input
                etPhoneNumber), 0)
        layoutProgress.setVisibleOrGone(false)
        layoutCarePoints.setVisibleOrGone(false)
        layoutContent.setVisibleOrGone(true)
        // The Truecaller group is shown only when the SDK reports the button usable on this
        // device.
        if (trueButton.isUsable) groupTrueCaller.setVisibleOrGone(true)
    }

    /**
     * Show progress screen
     */
    private fun showProgress() {
        etPhoneNumber.clearFocus()
        Handler().postDelayed(SoftInputRunnable(requireActivity(),
                false,  // Don't request focus on soft input
                etPhoneNumber), 0)
        layoutProgress.setVisibleOrGone(true)
        layoutContent.setVisibleOrGone(false)
        layoutCarePoints.setVisibleOrGone(false)
        groupTrueCaller.setVisibleOrGone(false)
    }

    /**
     * Like showContent, but also reveals the care-points block above the form; used when a
     * customer name is already stored.
     */
    private fun showCarePoints() {
        etPhoneNumber.requestFocus()
        Handler().postDelayed(SoftInputRunnable(requireActivity(),
                true,  // Request focus on soft input
                etPhoneNumber), 0)
        layoutProgress.setVisibleOrGone(false)
        layoutCarePoints.setVisibleOrGone(true)
        layoutContent.setVisibleOrGone(true)

        if (trueButton.isUsable) groupTrueCaller.setVisibleOrGone(true)
    }

    /**
     * Callback method to inflate a hierarchy from a layout resource
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            container?.let { LayoutInflater.from(it.context).inflate(R.layout.fragment_request_otp, container, false) }.also {
                // Runs even when container is null and no view is inflated. valueOf throws if the
                // stored string is not a FlowType constant, and missing arguments fall back to
                // FL_UNKNOWN.
                flow = FlowType.valueOf(arguments?.getString("ARG_FLOW") ?: FlowType.FL_UNKNOWN.name)
            }

    /**
     * Unless cancelled or without data, lets TrueClient handle the result first, otherwise super handles it
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int,
            data: Intent?) {
        // Cancelled results and results without data are dropped here, so neither TrueClient nor
        // super sees them.
        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            // When TrueClient consumes the result, super is skipped.
            if (trueClient.onActivityResult(requestCode, resultCode, data)) {
                return
            }
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().title = getString(R.string.title_activity_register)
        clTrueButton.background.setColorFilter(ContextCompat.getColor(requireContext(), R.color.com_truecaller_truebutton_background),
                PorterDuff.Mode.MULTIPLY)
        trueButton = view.findViewById<View>(R.id.com_truecaller_android_sdk_truebutton) as TrueButton
        // Looks up the SDK's own text view inside the button so its label and size can be
        // overridden.
        val trueButtonTextView by lazy { trueButton.findViewById<View>(R.id.com_truecaller_truebutton_text) as TextView }
        trueButtonTextView.text = getString(R.string.otp_request_truecaller)
        trueButtonTextView.textSize = 16f
        trueButton.setTrueClient(trueClient)

        // Hides the Truecaller option up front. showContent and showCarePoints show it again only
        // under the same isUsable check.
        if (!trueButton.isUsable) {
            groupTrueCaller.setVisibleOrGone(false)
        }
        clTrueButton.setOnClickListener {
            // Disabled until the profile request ends: onResume and the OK buttons of the failure
            // dialogs turn it back on.
            clTrueButton.isClickable = false
            trueClient.getTruecallerUserProfile(requireActivity())
            analytics.logSimpleEvent("TRUE_BTN_CLK")
            analytics.logFlowEvent("TRUE_BTN_CLK", flow)
        }
        // Wipes stored Auth values every time the view is created, so each visit starts without
        // earlier login data.
        preferences.clearByType(AppPreferences.VALUES.Auth)
        if (preferences.customerName.trim().isNotBlank()) {
            showCarePoints()
            // On failure the referral text falls back to a generic line; on success it shows the
            // referral amount and name.
            api.getReferralName(preferences.customerName)
                    .toFlowable()
                    .map(ReferralInfoMapper)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeWithManager(this, {
                        textReferralName.text = getString(R.string.referral_care_point_sub_text)
                        Timber.e(it, "Issue in getting referral name")
                    }, onNext = {
                        textReferralName.text = getString(R.string.text_you_got, it.referralAmount.toString(), it.name)
                    })
        }
        btnRegister.setOnClickListener {
            if (validatePhoneNumber()) {
                // Started before the OTP is requested so the retriever is already listening when
                // the SMS arrives.
                smsRetrieverClient.startSmsRetriever()

                mobileNumber = etPhoneNumber.getTrimmedText().substring(4)
                showProgress()
                tvProgressDetail.text = getString(R.string.txt_sending_you_otp)
                analytics.logSimpleEvent("OTP_REQ_BTN_CLK")
                analytics.logFlowEvent("OTP_REQ_BTN_CLK", flow)
                // An empty string is sent only if mobileNumber were null, which cannot happen
                // right after the assignment above.
                repository.customer.sendOtp(mobileNumber ?: "")
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeWithManager(this,
                                {
                                    // Restores the form so the user can retry after a failed send.
                                    showContent()
                                    Toast.makeText(context, getString(R.string.err_sending_otp), Toast.LENGTH_SHORT).show()
                                    analytics.logSimpleEvent("OTP_REQ_SMS_FAILURE")
                                    analytics.logFlowEvent("OTP_REQ_SMS_FAILURE", flow)
                                    Timber.e(it, "Problem in sending otp")

                                },
                                onNext = {
                                    showContent()
                                    OtpValidationFragment.newInstance(
                                            phoneNumber = etPhoneNumber.getTrimmedText().substring(4),
                                            isRegistered = it.payload == OTPResponse.Status.REGISTERED.name,
                                            flow = flow)
                                            .show(
                                                    fragmentManager,
                                                    OtpValidationFragment::class.java.canonicalName
                                            )
                                    analytics.logSimpleEvent("OTP_REQ_SMS_SUCCESS")
                                    analytics.logFlowEvent("OTP_REQ_SMS_SUCCESS", flow)
                                })
            }
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge from picking up the grey
        // colour.
        countryPrefix.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorGrayish)),
                0,
                countryPrefix.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        etPhoneNumber.setText(countryPrefix)
        // Moves the cursor after the prefix so typing appends the number.
        Selection.setSelection(etPhoneNumber.text, etPhoneNumber.text.length)
        // Each edit re-validates twice, which also sets or clears the field error and dims the
        // button to 0.6 alpha until the number is valid. Deleting into the prefix resets the field
        // to "+91 " alone; that setText fires this callback again, but the text then starts with
        // the prefix, so it stops there.
        etPhoneNumber.addTextChangedCallbacks(afterTextChange = {
            btnRegister.isClickable = validatePhoneNumber()
            btnRegister.alpha = if (validatePhoneNumber()) 1f else 0.6f
            // Keeps the country prefix in front of the typed number
            if (!it.toString().startsWith(countryPrefix)) {
                etPhoneNumber.setText(countryPrefix)
                Selection.setSelection(etPhoneNumber.text, etPhoneNumber.text.length)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate so it exists before onViewCreated binds it to trueButton and before
        // onActivityResult forwards results to it.
        trueClient = TrueClient(requireContext(), object : ITrueCallback {

            // Switches to progress, then rejects empty numbers and numbers the phone library
            // cannot parse or judge valid for region "IN", returning to the form with a toast in
            // each case.
            override fun onSuccesProfileShared(profile: TrueProfile) {
                showProgress()
                tvProgressDetail.text = getString(R.string.txt_verifying_with_truecaller)
                if (profile.phoneNumber.isNullOrEmpty()) {
                    showContent()
                    Toast.makeText(context, getString(R.string.invalid_number_on_true_caller), Toast.LENGTH_SHORT).show()
                    return
                } else {
                    try {
                        val phone = phoneUtil.parse(profile.phoneNumber, "IN")

                        if (!phoneUtil.isValidNumberForRegion(phone, "IN")) {
                            showContent()
                            Toast.makeText(context, getString(R.string.invalid_number_on_true_caller), Toast.LENGTH_SHORT).show()
                            return
                        }
                    } catch (ex: Exception) {
                        // Covers parse failures, which leave the profile unusable for login.
                        showContent()
                        Toast.makeText(context, getString(R.string.otp_request_true_caller_error_body), Toast.LENGTH_SHORT).show()
                        Timber.e(ex, "Error parsing phoneNumber")
                        return
                    }
                }

                analytics.logSimpleEvent("TRUE_VERIFY_CLK")
                analytics.logFlowEvent("TRUE_VERIFY_CLK", flow)
                // Set only once the number has passed the checks above.
                trueButton.isClickable = true
                // When the login result's value is null, a UserInfoNeededEvent carrying the
                // profile is posted; otherwise EmptyState.INSTANCE is posted.
                repository.customer.loginWithTrueCaller(profile)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeWithManager(this@RequestOtpFragment, {
                            Toast.makeText(context, getString(R.string.otp_request_true_caller_error_body), Toast.LENGTH_SHORT).show()
                            showContent()
                            Timber.w(it)
                            analytics.logSimpleEvent("TRUE_VERIFY_ERROR")
                            analytics.logFlowEvent("TRUE_VERIFY_ERROR", flow)
                        }, onNext = {
                            bus.post(if (it.value == null) {
                                UserInfoNeededEvent(profile)
                            } else {
                                EmptyState.INSTANCE
                            })
                            analytics.logSimpleEvent("TRUE_VERIFY_SUCCESS")
                            analytics.logFlowEvent("TRUE_VERIFY_SUCCESS", flow)
                        })
            }

            // Error codes 0, 1 and 5 show one dialog, and 3, 4, 6, 8, 9 and 10 show the other. Any
            // other code, such as 2 or 7, returns early with no dialog and no analytics, so
            // clTrueButton stays unclickable until onResume.
            override fun onFailureProfileShared(error: TrueError) {
                // Assigned in both dialog branches, while the else branch returns, so it is always
                // set before logging.
                val eventName: String
                when (error.errorType) {

                    0, 1, 5 -> {
                        AlertDialog.Builder(context)
                                .setTitle(R.string.otp_request_true_caller_error_title)
                                .setMessage(R.string.otp_request_true_caller_error_body)
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok) { _, _ ->
                                    clTrueButton.isClickable = true
                                }
                                .show()
                        eventName = "TRUE_ERR_TYP_1"
                    }
                    3, 4, 6, 8, 9, 10 -> {
                        AlertDialog.Builder(context)
                                .setTitle(R.string.otp_request_true_caller_error_unauth_title)
                                .setMessage(R.string.otp_request_true_caller_error_unauth_body)
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok) { _, _ ->
                                    clTrueButton.isClickable = true
                                }
                                .show()
                        eventName = "TRUE_ERR_TYP_2"
                    }
                    else -> return
                }
                analytics.logSimpleEvent(eventName)
                analytics.logFlowEvent(eventName, flow)
            }
        })
    }

    /**
     * Re-enables the Truecaller button that a click disabled, for example after returning from the
     * Truecaller screen.
     */
    override fun onResume() {
        super.onResume()
        clTrueButton.isClickable = true
    }
}
