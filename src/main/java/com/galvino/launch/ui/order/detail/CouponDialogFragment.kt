/*
 * Shows a dialog where the user enters a coupon code and applies it to either the medicine cart or
 * the lab cart. A caller builds it with newInstance, which packs the code, cart type and analytics
 * flow into arguments. onCreate reads those arguments back, and onViewCreated fills the field,
 * sets up validation and wires the buttons. Apply picks a cart by type and runs the request off
 * the main thread. Success gives a toast and dismissal, failure an error on the input layout, with
 * analytics events logged along the way. The keyboard is shown on open and hidden on success,
 * cancel and view teardown.
 */
package com.galvino.launch.ui.order.detail

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.api.Api
import com.galvino.launch.data.models.ErrorResponse
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.base.BaseDialogFragment
import com.galvino.launch.ui.common.CartInvalidDialog
import com.galvino.launch.utility.validation.FieldValidator
import com.galvino.launch.utility.validation.ValidatorGroup
import com.galvino.launch.utility.view.HideKeyboardRunnable
import com.galvino.launch.utility.view.ShowKeyboardRunnable
import com.galvino.launch.utility.view.postDelayed2
import com.galvino.launch.utility.view.subscribeWithManager
import com.galvino.launch.utility.view.trimmedText
import com.vlonjatg.progressactivity.ProgressFrameLayout
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_dialog_coupon.*
import retrofit2.Converter
import retrofit2.HttpException
import timber.log.Timber

class CouponDialogFragment @Inject constructor() : BaseDialogFragment() {

    /**
     * Pre-fills the input; it must be assigned in onCreate before onViewCreated reads it, or the
     * lateinit access throws.
     */
    private lateinit var couponCode: String
    /**
     * Built in initValidators, which needs the inflated view because it refers to the input field
     * and its layout.
     */
    private lateinit var validatorSet: ValidatorGroup
    private lateinit var couponType: CouponType
    /**
     * Stays FL_UNKNOWN unless the arguments carry a flow name; it is passed to every logFlowEvent
     * call in this class.
     */
    private var flow = AnalyticsTracker.FlowType.FL_UNKNOWN

    @Inject
    lateinit var bus: StickyEventBus<Any>
    @Inject
    lateinit var api: Api
    @Inject
    lateinit var repository: Repositories
    @Inject
    lateinit var analytics: AnalyticsTracker
    @Inject
    lateinit var errorConverter: Converter<ResponseBody, ErrorResponse>

    companion object {

        // Argument keys shared by newInstance and onCreate, so both sides must use the same
        // strings.
        private val COUPON_CODE_KEY = "PARAM_COUPON_CODE"
        private val FLOW_KEY = "ARG_FLOW"
        private val COUPON_TYPE_KEY = "PARAM_COUPON_TYPE"

        fun newInstance(couponCode: String, couponType: String, flow: AnalyticsTracker.FlowType): CouponDialogFragment {
            val fragment = CouponDialogFragment()
            val args = Bundle()
            args.putString(COUPON_CODE_KEY, couponCode)
            // The enum is stored by name so that onCreate can restore it with valueOf.
            args.putString(FLOW_KEY, flow.name)
            args.putString(COUPON_TYPE_KEY, couponType)
            fragment.arguments = args
            return fragment
        }
    }

    private fun initValidators() {
        // One not-blank rule on the coupon field, with the same message string passed for both
        // message parameters.
        validatorSet = ValidatorGroup(
                FieldValidator(etCouponCode,
                        layoutCouponCode,
                        getString(R.string.please_enter_coupon_code),
                        getString(R.string.please_enter_coupon_code),
                        FieldValidator.ValidationRules.notBlank))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_coupon, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        etCouponCode.setText(couponCode)
        initValidators()

        rootLayout.showLoading()
        postDelayed2(100L) {
            rootLayout.showContent()
        }

        btnApply.setOnClickListener {
            if (validatorSet.validate()) {
                analytics.logSimpleEvent("ODR_SUM_COUPON_DIALOG")
                rootLayout.showLoading()
                // Chooses the request from the coupon type and whether that cart exists; for
                // example, a LAB_CART_COUPON with no lab cart yields null.
                val couponObservable = when {
                    (repository.cart.getCart() != null && couponType == CouponType.MEDICINE_CART_COUPON) -> {
                        repository.cart.applyCoupon(repository.cart.getCart()!!.id, etCouponCode.trimmedText)
                    }
                    (repository.lab.getCart() != null && couponType == CouponType.LAB_CART_COUPON) -> {
                        repository.lab.applyCoupon(etCouponCode.trimmedText)
                    }
                    else -> null
                }
                // Without a request the loading state would stay on screen; nothing is sent and no
                // error is shown.
                if (couponObservable == null) {
                    rootLayout.showContent()
                }
                // The request runs on the io scheduler and results arrive on the main thread,
                // where the views are touched. The first lambda handles errors, the second the
                // response.
                couponObservable?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribeWithManager(this,
                                { e ->
                                    analytics.logSimpleEvent("ODR_SUM_COUPON_ERROR")
                                    analytics.logFlowEvent("ODR_SUM_COUPON_ERROR", flow)
                                    rootLayout.showContent()
                                    layoutCouponCode.error = getString(R.string.coupon_error_applying_coupon)
                                    Timber.e(e, "Error in getting coupon details")
                                    // Elvis binds tighter than ==, so a non-HTTP error becomes -1
                                    // and never matches. Only an HTTP 412 opens CartInvalidDialog
                                    // on top of the field error.
                                    if ((e as? HttpException)?.code() ?: -1 == 412) {
                                        analytics.logSimpleEvent("CART_INVALID")
                                        CartInvalidDialog.newInstance().show(fragmentManager, null)
                                    }
                                }) { resp ->
                                    if (resp.isSuccessful && resp.body() != null && resp.code() == 200) {
                                        analytics.logSimpleEvent("ODR_SUM_COUPON_SUCCESS")
                                        analytics.logFlowEvent("ODR_SUM_COUPON_SUCCESS", flow)
                                        activity?.let {
                                            // A zero-delay post queues the keyboard hide behind
                                            // the current message instead of running it inline.
                                            Handler().postDelayed(HideKeyboardRunnable(it), 0L)
                                        }
                                        Toast.makeText(context, getString(R.string.coupon_applied_success), Toast.LENGTH_SHORT).show()
                                        dismiss()
                                    } else {
                                        rootLayout.showContent()
                                        if (resp.code() == 400) {
                                            // For a 400, the server's message is preferred. A
                                            // parsed body without a message gives null, which
                                            // falls back to coupon_error_fetching_coupon_details.
                                            // A 400 with no error body shows invalid_coupon_code.
                                            val errMsg: String? = if (resp.errorBody() != null) {
                                                analytics.logSimpleEvent("ODR_SUM_COUPON_INVALID")
                                                analytics.logFlowEvent("ODR_SUM_COUPON_INVALID", flow)
                                                // errorBody is known to be non-null here from the
                                                // enclosing check.
                                                val errBody = errorConverter.convert(resp.errorBody()!!)
                                                if (errBody?.error?.message != null)
                                                    errBody?.error?.message
                                                else
                                                    null
                                            } else {
                                                context?.getString(R.string.invalid_coupon_code)
                                            }
                                            layoutCouponCode.error = errMsg ?: getString(R.string.coupon_error_fetching_coupon_details)
                                        } else {
                                            layoutCouponCode.error = context?.getString(R.string.error_coupon_code)
                                        }
                                    }
                                }
            }
        }

        btnCancel.setOnClickListener {
            analytics.logSimpleEvent("ODR_SUM_COUPON_CANCEL")
            analytics.logFlowEvent("ODR_SUM_COUPON_CANCEL", flow)
            dismiss()
            activity?.let {
                Handler().postDelayed(HideKeyboardRunnable(it), 0L)
            }
        }
        activity?.let {
            // The keyboard show is queued 100 ms later rather than run during view setup.
            Handler().postDelayed(ShowKeyboardRunnable(it), 100L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing code leaves the field empty.
        this.couponCode = arguments?.getString(COUPON_CODE_KEY) ?: ""
        this.couponType = CouponType.valueOf(arguments?.getString(COUPON_TYPE_KEY) ?: "")
        // A missing flow falls back to FL_UNKNOWN's name, which valueOf maps back to FL_UNKNOWN.
        this.flow = AnalyticsTracker.FlowType.valueOf(arguments?.getString(FLOW_KEY) ?: AnalyticsTracker.FlowType.FL_UNKNOWN.name)
    }

    override fun onDestroyView() {
        // Hides the keyboard whenever the view is torn down, which covers exits that bypass the
        // buttons.
        activity?.let {
            Handler().postDelayed(HideKeyboardRunnable(it), 0L)
        }
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Removes the title bar; requestFeature has to run before the dialog's content is set, so
        // it is done as the dialog is created.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    /**
     * The names are carried as strings in the arguments and parsed back with valueOf, so renaming
     * a constant changes what callers must pass.
     */
    enum class CouponType {
        LAB_CART_COUPON,
        MEDICINE_CART_COUPON
    }
}
