/*
 * Shows one order's details in a list and lets the customer retry payment, switch to cash on
 * delivery, add or remove prescriptions and open support chat. onCreate turns away customers who
 * are not signed in, reads the order id from either the deep link extras or the newIntent extras,
 * builds the adapter, asks the view model to load the order and then wires the observers. Button
 * clicks and adapter callbacks only call view model methods. The results come back through the
 * LiveData observers in initObservers, which update the adapter, the progress layout and
 * preferences, log analytics and open the payment or order placed screens. totalPrice is set when
 * the main order loads and is later handed to the payment screen.
 */
package com.galvino.launch.ui.order.detail

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.freshchat.consumer.sdk.Freshchat
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.api.Api
import com.galvino.launch.data.models.ApplicablePoints
import com.galvino.launch.data.models.CartPrescription
import com.galvino.launch.data.models.PaymentChannels
import com.galvino.launch.data.models.PaymentMethod
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.events.OrderPrescriptionUploadEvent
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.ui.auth.register.RegisterActivity
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.common.ImagePickerBottomSheet
import com.galvino.launch.ui.common.UploadPrescriptionSheet
import com.galvino.launch.ui.deeplink.AppDeepLink
import com.galvino.launch.ui.deeplink.WebDeepLink
import com.galvino.launch.ui.order.payment.PaymentActivity
import com.galvino.launch.ui.order.placed.OrderPlacedActivity
import com.galvino.launch.utility.RxHelper
import com.galvino.launch.utility.view.ToastUtils
import com.galvino.launch.utility.view.getViewModel
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.setTitleWithBack
import com.galvino.launch.utility.view.subscribeWithManager

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_order_details.*

import retrofit2.HttpException
import timber.log.Timber

/**
 * The order_id placeholder here has the same name as the extra that onCreate reads when the
 * is_deep_link_flag extra is true.
 */
@AppDeepLink("order/{order_id}")
@WebDeepLink("order/{order_id}")
class OrderDetailActivity : BaseActivity(), OrderDetailAdapter.OrderActionListener {

    /**
     * These injected fields are lateinit, so they must be set before onCreate reaches getViewModel
     * and the click handlers; reading one unset throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var analytics: AnalyticsTracker
    @Inject
    lateinit var api: Api
    /**
     * The bus carries values of any type; the subscription in onStart picks out
     * OrderPrescriptionUploadEvent by type and ignores the rest.
     */
    @Inject
    lateinit var bus: StickyEventBus<Any>

    private lateinit var viewModel: OrderDetailViewModel
    private lateinit var mAdapter: OrderDetailAdapter
    /**
     * Stays 0 when the launching intent carries none of the order id extras, and 0 is then what
     * every load, payment and order call receives.
     */
    private var orderId: Long = 0
    /**
     * Holds the order's totalSalePrice from the last successful MAIN load; until then a payment
     * retry passes 0 to PaymentActivity.
     */
    private var totalPrice = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The early return after finish keeps an unauthenticated customer from reaching the
        // layout, the view model or any observer.
        if (!preferences.customerAuthenticated) {
            startActivity(
                RegisterActivity.createIntent(
                    this@OrderDetailActivity, false, false, false, AnalyticsTracker.FlowType.FL_UNKNOWN
                )
            )
            finish()
            return
        }

        setContentView(R.layout.activity_order_details)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitleWithBack(getString(R.string.title_order_detail))


        // Two launch paths use different extra keys: deep links put the id under order_id, while
        // newIntent uses ARG_PARAMS_ORDER_ID.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            orderId = intent.extras.getLong("order_id")
        } else {
            orderId = intent.getLongExtra("ARG_PARAMS_ORDER_ID", 0L)
            intent.getBooleanExtra("ARG_PARAMS_IS_FROM_NOTIFICATION", false)
        }
        viewModel = getViewModel(OrderDetailViewModel::class.java, viewModelFactory)
        mAdapter = OrderDetailAdapter(this@OrderDetailActivity, preferences, this@OrderDetailActivity)
        rvOrderDetails.layoutManager = LinearLayoutManager(this@OrderDetailActivity, LinearLayoutManager.VERTICAL, false)
        rvOrderDetails.adapter = mAdapter
        // With no item animator, adapter updates such as prescriptions being added or removed
        // redraw in place without change animations.
        rvOrderDetails.itemAnimator = null

        // The load starts before the observers are registered; LiveData hands its latest value to
        // an observer once it becomes active, so an early result is still delivered.
        viewModel.loadOrderDetail(orderId)
        initObservers()

        // Retrying payment first fetches the payment channels; the paymentChannelsLiveData
        // observer opens PaymentActivity when they arrive.
        RxHelper.debounceClicks(btnRetryPayment) {
            viewModel.loadPaymentChannels(orderId)
        }

        RxHelper.debounceClicks(btnCODOrder) {
            // The outcome of the cash on delivery order comes back through placeOrderLiveData,
            // which either opens the order placed screen or handles the error.
            viewModel.placeOrder(orderId, PaymentMethod.COD)
        }

        RxHelper.debounceClicks(btnWriteToUs) {
            analytics.logSimpleEvent("WRITE_US_CLICK")
            // Any exception from the chat SDK is caught, so a failure shows a toast and is logged
            // rather than ending the activity.
            try {
                Freshchat.showConversations(applicationContext)
            } catch (e: Exception) {
                ToastUtils.showShort(this, getString(R.string.lab_order_detail_error_fetching))
                Timber.e(e, "Failed to open Write to us")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The handler appends uploaded prescriptions after the existing ones, keeping their order;
        // entries already in the list are not filtered out, so a repeated event adds them again.
        bus.getBus().subscribeWithManager(this@OrderDetailActivity) {
            when (it) {
                is OrderPrescriptionUploadEvent -> mAdapter.cartPrescriptions = (mAdapter.cartPrescriptions.asSequence() + it.cartPrescriptions).toMutableList()
            }
        }
    }

    /**
     * A tap on a prescription asks for its deletion; the adapter list only shrinks once
     * deletePrescriptionLiveData reports success.
     */
    override fun onPrescriptionTapped(orderId: Long, prescription: CartPrescription) {
        viewModel.deletePrescription(orderId, prescription)
    }

    override fun onSubmitPrescriptions(orderId: Long, prescriptionsIds: List<Long>, isDoctorConsult: Boolean) {
        analytics.logSimpleEvent(AnalyticsTracker.PrescriptionSubmitEvent.ODR_DETAIL_PREC_SUBMIT.name)
        viewModel.submitPrescriptions(orderId, prescriptionsIds, isDoctorConsult)
    }

    override fun onHowItWorksClicked() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(HowItWorksDialog(), HowItWorksDialog::class.java.simpleName)
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved, where a plain commit would throw; in that case the dialog may be missing after a
        // restore.
        transaction.commitAllowingStateLoss()
    }

    override fun onTeleConsultRequested(orderId: Long) {

        // The order id is passed as patientId together with fromOrderDetail = true, so the sheet
        // knows it was opened from this screen.
        UploadPrescriptionSheet.newInstance(
            getString(R.string.home_screen_upload_prescription),
            getString(R.string.bottom_image_picker_content),
            fromOrderDetail = true, patientId = orderId
        ).show(supportFragmentManager, ImagePickerBottomSheet::class.java.canonicalName)
        analytics.logSimpleEvent(AnalyticsTracker.PrescriptionSubmitEvent.ODR_DETAIL_PREC_ADD.name)
    }

    private fun initObservers() {

        viewModel.pointsLiveData.observe(
            this@OrderDetailActivity,
            Observer<Response<ApplicablePoints>> { pointsSummary ->
                if (pointsSummary != null && pointsSummary.status == Response.ViewState.SUCCESS && pointsSummary.data != null) {
                    preferences.customerCarePointsAvailable = pointsSummary.data.availableCarePoint
                    preferences.customerCashWalletAvailable = pointsSummary.data.availableCash
                    mAdapter.notifyItemChangedAt(4, 0)
                }
            })

        viewModel.orderDetailLiveData.observe(
            this@OrderDetailActivity,
            Observer<Response<OrderDetailViewModel.OrderDetailType>> { response ->
                val status = response?.status
                if (response != null && status != null) {
                    when (status) {
                        Response.ViewState.LOADING ->
                            progressLayout.showLoading()
                        Response.ViewState.SUCCESS -> {
                            // A successful prescription submission that returns no order detail is
                            // reported with a snackbar and an early return, which leaves the
                            // progress layout and the adapter unchanged.
                            if (response.data?.orderDetail == null
                                && response.data?.type == OrderDetailViewModel.OrderDetailScreen.UPLOAD_PRESCRIPTION
                            ) {
                                Snackbar.make(
                                    rootLayout,
                                    getString(R.string.order_detail_prescription_upload_validation),
                                    Snackbar.LENGTH_SHORT
                                )
                                    .show()
                                return@Observer
                            }
                            if (response.data?.orderDetail != null) {
                                // MAIN results refresh the whole screen and the payment buttons,
                                // while UPLOAD_PRESCRIPTION results only replace the order shown
                                // in the adapter.
                                when (response.data.type) {
                                    OrderDetailViewModel.OrderDetailScreen.MAIN -> {
                                        mAdapter.orderDetail = response.data.orderDetail
                                        totalPrice = response.data.orderDetail.totalSalePrice.toFloat()
                                        // Loading the points here means the balances update
                                        // through pointsLiveData only after the order itself has
                                        // arrived.
                                        viewModel.loadApplicablePoints()
                                        // Retry stays hidden when nothing is payable: for example,
                                        // with showPaymentOption true and totalPayableAmount 0f,
                                        // retry is gone while the cash on delivery button is still
                                        // shown.
                                        btnRetryPayment.setVisibleOrGone(
                                            response.data.orderDetail.showPaymentOption && response.data.orderDetail.totalPayableAmount != 0f
                                        )
                                        btnCODOrder.setVisibleOrGone(response.data.orderDetail.showPaymentOption)
                                    }
                                    OrderDetailViewModel.OrderDetailScreen.UPLOAD_PRESCRIPTION -> {
                                        mAdapter.orderDetail = response.data.orderDetail
                                    }
                                }
                                progressLayout.showContent()
                                // This is logged only for UPLOAD_PRESCRIPTION results.
                                if (response.data.type == OrderDetailViewModel.OrderDetailScreen.UPLOAD_PRESCRIPTION) {
                                    analytics.logSimpleEvent(AnalyticsTracker.PrescriptionSubmitEvent.ODR_DETAIL_PREC_SUBMIT_SUCCESS.name)
                                }
                            }
                        }
                        Response.ViewState.ERROR -> {
                            // An ERROR emission with no error object is ignored entirely, with no
                            // UI change and no analytics.
                            if (response.error != null) {
                                // The screen type is read from response.data, so an error without
                                // data matches neither named branch and only the analytics event
                                // below runs.
                                when (response.data?.type) {
                                    OrderDetailViewModel.OrderDetailScreen.MAIN -> {
                                        // A 404 means the order does not exist, so an empty state
                                        // is shown with no retry; any other failure offers a retry
                                        // that reloads the same orderId.
                                        if (response.error is HttpException && (response.error as HttpException).code() == 404) {
                                            progressLayout.showEmpty(
                                                R.drawable.no_prescription_found,
                                                getString(R.string.err_title_no_data),
                                                getString(R.string.err_content_no_data)
                                            )
                                        } else {
                                            Timber.e(response.error, "Problem in getting order data")
                                            progressLayout.showError(
                                                R.drawable.connection_oops,
                                                getString(R.string.err_something_bad),
                                                getString(R.string.err_please_retry),
                                                getString(R.string.retry),
                                                View.OnClickListener {
                                                    viewModel.loadOrderDetail(orderId)
                                                })
                                        }
                                    }
                                    OrderDetailViewModel.OrderDetailScreen.UPLOAD_PRESCRIPTION -> {
                                        progressLayout.showContent()
                                        ToastUtils.showShort(
                                            this@OrderDetailActivity,
                                            if (mAdapter.doctorConsultation) getString(R.string.order_detail_prescription_doc_consult_error)
                                            else getString(R.string.order_detail_prescription_upload_error)
                                        )
                                        Timber.e(response.error, "Error submitting prescription")
                                    }
                                    else -> {}
                                }
                                // This runs for every ERROR emission that carries an error,
                                // whether the failed request was the main load or a prescription
                                // submission.
                                analytics.logSimpleEvent(AnalyticsTracker.PrescriptionSubmitEvent.ODR_DETAIL_PREC_SUBMIT_ERROR.name)
                            }
                        }
                    }
                }
            }
        )

        viewModel.placeOrderLiveData.observe(
            this@OrderDetailActivity,
            Observer<Response<Order>> { response ->

                val flowType = AnalyticsTracker.FlowType.resolveForGuest(AnalyticsTracker.FlowType.FL_ODR, preferences)
                // This is logged only when the emission has SUCCESS status.
                if (response?.status == Response.ViewState.SUCCESS) {
                    analytics.logFlowEvent(
                        AnalyticsTracker.PaymentEvent.PAY_ODR_DETAIL_TO_COD.name, flowType
                    )
                }

                val status = response?.status
                if (response != null && status != null) {
                    when (status) {
                        // A success without data starts nothing, and the screen stays as it is.
                        Response.ViewState.SUCCESS ->
                            response.data?.let {
                                startActivity(
                                    OrderPlacedActivity.createIntent(
                                        context = this@OrderDetailActivity,
                                        order = response.data,
                                        flow = flowType
                                    )
                                )
                            }
                        Response.ViewState.ERROR -> {
                            analytics.logSimpleEvent("ODR_SUM_CONFIRM_ERROR")
                            analytics.logFlowEvent("ODR_SUM_CONFIRM_ERROR", flowType)

                            // Errors that are not HTTP errors map to -1, which lands in the false
                            // branch. For example, a 422 reloads the order so the screen shows the
                            // server's current state, while a 500 or a network failure shows a
                            // toast.
                            val httpStatusCode = (response.error as? HttpException)?.code()
                                ?: -1

                            when (httpStatusCode in 400..499) {
                                true ->
                                    viewModel.loadOrderDetail(orderId)
                                false -> {
                                    ToastUtils.showShort(
                                        this@OrderDetailActivity,
                                        getString(R.string.order_confirm_placing_order_content)
                                    )
                                    // Placing the order shows no loading state in this observer,
                                    // so showContent only brings back the content if another
                                    // request left the layout in a different state.
                                    progressLayout.showContent()
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        )

        viewModel.paymentChannelsLiveData.observe(
            this@OrderDetailActivity,
            Observer<Response<List<PaymentChannels>>> { response ->

                val flowType = AnalyticsTracker.FlowType
                    .resolveForGuest(AnalyticsTracker.FlowType.FL_ODR, preferences)
                // This is logged only when the emission has SUCCESS status.
                if (response?.status == Response.ViewState.SUCCESS) {
                    analytics.logFlowEvent(
                        AnalyticsTracker.PaymentEvent.PAY_ODR_DETAIL_RETRY.name, flowType
                    )
                }

                val status = response?.status
                if (response != null && status != null) {
                    when (status) {
                        Response.ViewState.LOADING ->
                            progressLayout?.showLoading()
                        Response.ViewState.SUCCESS -> {
                            progressLayout.showContent()
                            // The payment screen gets a copy of the channel list, the totalPrice
                            // taken from the last MAIN load and this orderId.
                            startActivity(
                                PaymentActivity.createIntent(
                                    this@OrderDetailActivity, ArrayList(response.data), totalPrice,
                                    "", orderId, flowType
                                )
                            )
                        }
                        // A failed channel fetch restores the content and shows a toast; the retry
                        // button stays available for another attempt.
                        Response.ViewState.ERROR -> {
                            progressLayout.showContent()
                            ToastUtils.showShort(
                                this@OrderDetailActivity, getString(R.string.error_retry_payment)
                            )
                        }
                    }
                }
            }
        )
        viewModel.deletePrescriptionLiveData.observe(
            this@OrderDetailActivity,
            Observer<Response<CartPrescription>> { response ->
                if (response != null && response.status == Response.ViewState.SUCCESS && response.data != null) {
                    // The list's minus removes the first element equal to the deleted
                    // prescription, so a match depends on CartPrescription equality.
                    mAdapter.cartPrescriptions =
                        (mAdapter.cartPrescriptions - response.data).toMutableList()
                }

            }
        )
    }

    companion object {
        /**
         * The extra keys written here are the ones onCreate reads on its non-deep-link path; the
         * notification flag is stored along with the order id.
         */
        fun newIntent(context: Context, orderId: Long, isFromNotification: Boolean): Intent {
            return Intent(context, OrderDetailActivity::class.java).apply {
                putExtra("ARG_PARAMS_ORDER_ID", orderId)
                putExtra("ARG_PARAMS_IS_FROM_NOTIFICATION", isFromNotification)
            }
        }
    }
}
