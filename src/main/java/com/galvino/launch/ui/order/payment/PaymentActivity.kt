/*
 * Runs the payment step of checkout. It takes the payment channels, amount, cart id and order id
 * from the launching intent, lets the user pick a channel, and asks the view model to place the
 * order. It then routes the result: cash on delivery goes straight to the order-placed screen, and
 * online methods open Razorpay Checkout. The Razorpay callbacks feed back into the view model's
 * verification, whose result lands in onOrderFetched. The order and orderId fields are filled from
 * the place-order response and are later read by the checkout, verification and payment-status
 * paths.
 */
package com.galvino.launch.ui.order.payment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.analytics.AnalyticsTracker.FlowType
import com.galvino.launch.analytics.AnalyticsTracker.PaymentEvent
import com.galvino.launch.data.models.GatewayData
import com.galvino.launch.data.models.OrderResponse
import com.galvino.launch.data.models.PaymentChannels
import com.galvino.launch.data.models.PaymentGateway
import com.galvino.launch.data.models.PaymentMethod
import com.galvino.launch.data.models.RazorPay
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.common.CartInvalidDialog
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.ui.order.detail.OrderDetailActivity
import com.galvino.launch.ui.order.placed.OrderPlacedActivity
import com.galvino.launch.ui.order.placed.PaymentStateActivity
import com.galvino.launch.ui.order.summary.OrderSummaryActivity
import com.galvino.launch.utility.view.ToastUtils
import com.galvino.launch.utility.view.getViewModel
import com.galvino.launch.utility.view.postDelayed2
import com.galvino.launch.utility.view.setTitleWithBack
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_payment.*
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber

class PaymentActivity : BaseActivity(), PaymentResultWithDataListener {
    private lateinit var paymentAdapter: PaymentChannelAdapter
    private lateinit var viewModel: PaymentViewModel
    /**
     * Used only to show the amount on screen; the amount actually charged comes from the gateway
     * response in openCheckout.
     */
    private var payableAmount: Float = 0F
    /**
     * Starts as the intent's order id and is overwritten with the placed order's id, or 0 if none,
     * on each successful place-order response.
     */
    private var orderId: Long = 0L
    /**
     * Stays null until a place-order response succeeds, so openPaymentStatus falls back to its
     * defaults if called before that.
     */
    private var order: Order? = null
    /**
     * Only picks which failure event name goes to analytics in onPaymentError.
     */
    private var isRefill: Boolean = false

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private var paymentChannels = ArrayList<PaymentChannels>()
    private var cartId: String = ""
    @Inject lateinit var analytics: AnalyticsTracker

    /**
     * Replaced by the gateway's name before checkout opens, then sent back with the Razorpay
     * result for verification.
     */
    private var gatewayName = "RAZOR_PAY"
    private var flow: FlowType = FlowType.FL_UNKNOWN

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)

        // Loads Checkout resources early so that openCheckout later has less to load.
        Checkout.preload(applicationContext)

        setSupportActionBar(toolbar)
        supportActionBar?.setTitleWithBack(getString(R.string.title_make_payment))

        // True when the stored cart's source type is the refill order type name; false if there is
        // no cart.
        isRefill = repository.cart.getCart()?.sourceType == Order.Type.REFILL.name

        paymentChannels = intent.getParcelableArrayListExtra(ARG_PAYMENT_CHANNELS)
        payableAmount = intent.getFloatExtra(ARG_PAYABLE_AMOUNT, 0F)
        cartId = intent.getStringExtra(ARG_CART_ID)
        orderId = intent.getLongExtra(ARG_ORDER_ID, 0L)
        // Throws if the stored string is not the name of a FlowType constant.
        flow = FlowType.valueOf(intent.getStringExtra(OrderSummaryActivity.getFlowKey()))

        viewModel = getViewModel(PaymentViewModel::class.java, viewModelFactory)

        tvAmount.text = getString(
                R.string.amount,
                String.format("%.2f", payableAmount)
        )

        // The listener reads paymentAdapter only when clicked, so it is safe that the adapter is
        // assigned a few lines below.
        tvContinue.setOnClickListener {
            if (paymentAdapter.selectedChannel == null)
                ToastUtils.show(this, getString(R.string.error_select_payment_method))
            else {
                analytics.logSimpleEvent(PaymentEvent.PAY_MAKE_PAY_CONT.name)
                analytics.logFlowEvent(PaymentEvent.PAY_MAKE_PAY_CONT.name, flow)
                // The COD fallback only applies when the selected channel has no method, because a
                // null selection is handled by the toast branch above.
                val paymentMethod = paymentAdapter.selectedChannel?.method
                        ?: PaymentMethod.COD
                viewModel.placeOrder(cartId, orderId, paymentMethod)
            }
        }
        paymentAdapter = PaymentChannelAdapter(this, paymentChannels, emptyMap())
        elvPaymentOptions.setAdapter(paymentAdapter)
        // Both observers are tied to this activity's lifecycle; the place-order result drives
        // checkout, and the verify result drives the final navigation.
        viewModel.placeOrderState.observe(this, Observer { response -> onOrderResponse(response) })
        viewModel.verifyState.observe(this, Observer { response -> onOrderFetched(response) })
    }

    private fun onOrderResponse(response: Response<OrderResponse>?) {
        // A null response or status is ignored.
        val viewState = response?.status ?: return
        when (viewState) {
            Response.ViewState.LOADING -> {
                rootLayout.showLoading()
            }
            Response.ViewState.SUCCESS -> {
                order = response.data?.payload?.order
                val gateway = response.data?.payload?.paymentGateway
                // orderId is refreshed before any branch below, so checkout and verification use
                // the id the server returned.
                orderId = order?.id ?: 0L

                // The branches are checked in order: COD wins even if a gateway came back, and a
                // missing gateway with a known order sends the user to order details instead of
                // checkout.
                when {
                    paymentAdapter.selectedChannel?.method == PaymentMethod.COD -> navigateToOrderPlaced(order)
                    order != null && gateway == null -> {
                        // No gateway returned for an existing order: open its details
                        navigateToOrderDetail()
                    }
                    else -> {
                        gatewayName = gateway?.name ?: "RAZOR_PAY"
                        openCheckout(orderId, gateway!!)
                    }
                }
                // Content is restored after a delay, whichever branch ran.
                postDelayed2 { rootLayout.showContent() }
            }
            Response.ViewState.ERROR -> {
                // This branch handles a payment started from a cart, or one with no order id yet.
                // The else branch handles a retry for an existing order.
                if (!cartId.isEmpty() || orderId == 0L) {
                    // errorCode is null when there is no error object and -1 when the error is not
                    // an HTTP error, so neither matches the codes below.
                    val errorCode = response.error?.let { error ->
                        (error as? HttpException)?.code() ?: -1
                    }
                    // Both special codes return early, skipping the generic toast at the end.
                    if (errorCode == 412) {
                        analytics.logSimpleEvent("CART_INVALID")
                        analytics.logFlowEvent("CART_INVALID", flow)
                        CartInvalidDialog.newInstance().show(
                                supportFragmentManager, null)
                        return
                    } else if (errorCode == 428) {
                        // The dialog cannot be dismissed without choosing; Confirm places the same
                        // order again with the current channel.
                        val builder = AlertDialog.Builder(this).create()
                        builder.setCancelable(false)
                        builder.setTitle(getString(R.string.bad_happened))
                        builder.setMessage(getString(R.string.galvino_assured_not_available))
                        builder.setButton(
                                AlertDialog.BUTTON_POSITIVE, "Confirm"
                        ) { _, _ ->
                            viewModel.placeOrder(
                                    cartId,
                                    orderId,
                                    paymentAdapter.selectedChannel?.method ?: PaymentMethod.COD)
                        }
                        builder.setButton(
                                AlertDialog.BUTTON_NEGATIVE, "Cancel"
                        ) { _, _ ->
                            setResult(Activity.RESULT_OK, Intent())
                            finish()
                        }
                        builder.show()
                        return
                    }
                    Timber.e(response.error, "Error in placing payment order")
                } else {
                    (response.error as? HttpException)?.run {
                        // For an existing order, any 4xx response sends the user to that order's
                        // details instead of showing the error toast.
                        if (code() in 400..499) {
                            navigateToOrderDetail()
                            return
                        }
                    }
                    Timber.e(response.error, "Error in placing payment order")
                }
                rootLayout.showContent()
                ToastUtils.show(this, getString(R.string.payment_initiation_error))
            }
        }
    }

    private fun onOrderFetched(response: Response<Order>?) {
        val viewState = response?.status ?: return
        when (viewState) {
            Response.ViewState.LOADING -> rootLayout.showLoading()
            Response.ViewState.SUCCESS -> {
                // Clears the stored main cart id when this payment was for the main cart,
                // otherwise clears the lab cart id.
                if (cartId == repository.cart.getCart()?.id)
                    preferences.cartId = ""
                else preferences.labCartId = ""
                // Does nothing visible if the verified order is null, because
                // navigateToOrderPlaced only starts a screen for a non-null order.
                navigateToOrderPlaced(response.data)
            }
            Response.ViewState.ERROR -> {
                openPaymentStatus()
                ToastUtils.show(this, getString(R.string.payment_verify_error))
            }
        }
    }

    /**
     * Both branches start the same order-placed intent; a null order starts nothing.
     */
    private fun navigateToOrderPlaced(order: Order?) {
        Timber.d("starting for order placed activity cartId is :${repository.cart.getCart()?.id} and labCartId id: ${repository.lab.getCart()?.id}")
        if (cartId == repository.cart.getCart()?.id) {
            order?.let {
                startActivity(OrderPlacedActivity.createIntent(this, it, flow))
            }
        } else {
            order?.let {
                startActivity(OrderPlacedActivity.createIntent(this, it, flow))
            }
        }
    }

    private fun navigateToOrderDetail() {
        // Finishing every activity in this task first, then starting home before details, leaves
        // home directly under the details screen.
        ActivityCompat.finishAffinity(this)
        startActivity(Intent(this, HomeActivity::class.java))
        startActivity(OrderDetailActivity.newIntent(
                this, orderId, false))
    }

    /**
     * The status screen gets cart type 100 with no slot date for the main cart and 200 with the
     * order's appointment slot otherwise. Without a loaded order, it uses 30 and 180 for the
     * confirmation and cancellation times and the payment-pending state.
     */
    private fun openPaymentStatus() {
        val intent = if (cartId == repository.cart.getCart()?.id)
            PaymentStateActivity.createIntent(
                    applicationContext,
                    orderId =
                    order?.id ?: 0L,
                    amount = order?.totalPayableAmount ?: 0F,
                    flow = flow,
                    paymentConfirmationTime = order?.paymentConfirmationTime ?: 30,
                    paymentCancellationTime = order?.paymentCancellationTime ?: 180,
                    customerCareNumber = order?.customerCareNumber ?: "",
                    orderStatus = order?._status ?: Order.State.PAYMENT_PENDING.name,
                    cartType = 100,
                    slotDate = null
            )
        else PaymentStateActivity.createIntent(
                applicationContext,
                orderId = order?.id ?: 0L,
                amount = order?.totalPayableAmount ?: 0F,
                flow = flow,
                paymentConfirmationTime = order?.paymentConfirmationTime ?: 30,
                paymentCancellationTime = order?.paymentCancellationTime ?: 180,
                customerCareNumber = order?.customerCareNumber ?: "",
                orderStatus = order?._status ?: Order.State.PAYMENT_PENDING.name,
                cartType = 200,
                slotDate = order?.appointmentSlot
        )
        startActivity(intent)
    }

    /**
     * Builds the Razorpay options from the gateway response and user preferences, then opens the
     * checkout UI. Any JSON or Checkout exception is only logged, so the user stays on this screen
     * with no payment sheet.
     */
    private fun openCheckout(orderId: Long, data: PaymentGateway) {
        val checkout = Checkout()
        checkout.setImage(R.drawable.galvino_logo)
        checkout.setFullScreenDisable(true)

        try {
            val options = JSONObject()
            // The gateway's reference transaction id is sent both as id and as order_id.
            options.put("id", data.refTransactionId)
            options.put("name", preferences.customerName)
            options.put("description", orderId.toString())
            options.put("currency", "INR")
            // The amount goes to Razorpay in the smallest currency unit, so 499.50 becomes 49950.
            // The product is rounded to the nearest unit rather than truncated.
            options.put("amount", Math.round(data.amount * 100.0).toInt())
            options.put("order_id", data.refTransactionId)

            val prefill = JSONObject()
            prefill.put(
                    "email",
                    if (preferences.customerEmailId.isEmpty()) "userpayments@store.example" else preferences.customerEmailId
            )
            prefill.put("contact", preferences.customerMobileNumber)
            // With org.json, putting a null value removes the key, so no method is prefilled when
            // the gateway gives no sub-method.
            prefill.put("method", data.subMethod?.name)

            options.put("prefill", prefill)
            // Parsed leniently by JSONObject, which accepts the unquoted key and single-quoted
            // value.
            options.put("theme", JSONObject("{color: '#7cb342'}"))
            checkout.open(this, options)
        } catch (e: Exception) {
            Timber.e(e, "Cannot make payment. Please try again.")
        }
    }

    /**
     * Called by Checkout when a payment fails or is cancelled. It logs the event and moves the
     * user to the payment-status screen instead of retrying.
     */
    override fun onPaymentError(code: Int, response: String?, data: PaymentData?) {
        analytics.logSimpleEvent(PaymentEvent.PAY_ERROR.name)
        analytics.logFlowEvent(PaymentEvent.PAY_ERROR.name, flow)
        analytics.trackWebEngageEvent(
                AnalyticsTracker.OrderSummaryEvents.build(
                        if (isRefill) "Order Summary payment failed refill" else
                            "Order Summary payment failed new"
                )
        )
        openPaymentStatus()
        ToastUtils.show(this, getString(R.string.payment_sdk_error))
        Timber.w(response, "Error in making payment")
    }

    /**
     * Called by Checkout after a successful payment. Verification needs the Razorpay order id,
     * payment id and signature, so nothing happens when data is null.
     */
    override fun onPaymentSuccess(id: String?, data: PaymentData?) {
        if (data != null) {
            analytics.logSimpleEvent(PaymentEvent.PAY_SUCCESS.name)
            analytics.logFlowEvent(PaymentEvent.PAY_SUCCESS.name, flow)
            // Uses the orderId and gatewayName set from the place-order response; the outcome
            // arrives through verifyState in onOrderFetched.
            viewModel.verifyPayment(
                    orderId,
                    RazorPay(gatewayName, GatewayData(data.orderId, data.paymentId, data.signature))
            )
        }
    }

    companion object {
        private const val ARG_PAYMENT_CHANNELS = "ARG_PAYMENT_CHANNELS"
        private const val ARG_PAYABLE_AMOUNT = "ARG_PAYABLE_AMOUNT"
        private const val ARG_CART_ID = "ARG_CART_ID"
        private const val ARG_ORDER_ID = "ARG_ORDER_ID"
        /**
         * createIntent stores the flow's name under this key.
         */
        private const val ARG_FLOW = "ARG_FLOW"

        /**
         * Builds the intent carrying everything onCreate reads back: the channel list, the amount,
         * the cart id, the order id and the flow.
         */
        fun createIntent(
            context: Context,
            paymentChannels: ArrayList<PaymentChannels>,
            payableAmount: Float,
            cartId: String,
            orderId: Long,
            flow: FlowType
        ): Intent {
            return Intent(context, PaymentActivity::class.java).apply {
                putParcelableArrayListExtra(ARG_PAYMENT_CHANNELS, paymentChannels)
                putExtra(ARG_PAYABLE_AMOUNT, payableAmount)
                putExtra(ARG_CART_ID, cartId)
                putExtra(ARG_ORDER_ID, orderId)
                putExtra(ARG_FLOW, flow.name)
            }
        }
    }
}
