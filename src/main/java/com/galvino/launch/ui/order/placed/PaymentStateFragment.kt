/*
 * Shows the outcome of an order whose payment is pending or has failed, and lets the user either
 * retry payment or place the order through btnCODOrder. newInstance packs every value into the
 * arguments Bundle, onCreate unpacks them into fields, and onViewCreated uses those fields to fill
 * the status text. onViewCreated also wires the two buttons to the view model and observes its two
 * LiveData states. Each button starts a view model request, and its result comes back through one
 * observer that either navigates or restores the content with a toast.
 */
package com.galvino.launch.ui.order.placed

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.base.BaseFragment
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.ui.order.detail.OrderDetailActivity
import com.galvino.launch.ui.order.payment.PaymentActivity
import com.galvino.launch.utility.view.getFragmentViewModel
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_payment_state.*
import retrofit2.HttpException

class PaymentStateFragment : BaseFragment() {
    @Inject
    lateinit var repository: Repositories

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Fields are set from the arguments in onCreate; if no arguments are supplied, these defaults
     * remain, and the default orderStatus selects the pending layout.
     */
    private var orderId = 0L
    private var orderAmount = 0f
    private var paymentConfirmationTime = 0
    private var paymentCancellationTime = 0
    private lateinit var viewModel: PaymentStateViewModel
    private var flow: AnalyticsTracker.FlowType = AnalyticsTracker.FlowType.FL_UNKNOWN
    private var customerCareNumber = ""
    private var orderStatus = Order.State.PAYMENT_PENDING.name

    companion object {
        /**
         * Bundle keys here must match the keys read in onCreate exactly. The flow is stored by
         * enum name, so valueOf can rebuild it; slotTime may be null.
         */
        fun newInstance(
            orderId: Long,
            orderAmount: Float,
            flow: AnalyticsTracker.FlowType,
            paymentConfirmationTime: Int,
            paymentCancellationTime: Int,
            customerCareNumber: String,
            orderStatus: String,
            cartType: Int,
            slotTime: String?
        ): PaymentStateFragment {
            val fragment = PaymentStateFragment()
            with(Bundle()) {
                putLong("ORDER_ID", orderId)
                putFloat("ARG_ORDER_AMOUNT", orderAmount)
                putString("ARG_FLOW", flow.name)
                putInt("PAYMENT_CONFIRMATION_TIME", paymentConfirmationTime)
                putInt("PAYMENT_CANCELLATION_TIME", paymentCancellationTime)
                putString("CUSTOMER_CARE_NUMBER", customerCareNumber)
                putString("ARG_ORDER_STATUS", orderStatus)
                putInt("CART_TYPE", cartType)
                putString("SLOT_TIME", slotTime)
                fragment.arguments = this
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            orderId = it.getLong("ORDER_ID")
            orderAmount = it.getFloat("ARG_ORDER_AMOUNT")
            // Round-trips the name written by newInstance, for example FL_UNKNOWN.name back to
            // FL_UNKNOWN.
            flow = AnalyticsTracker.FlowType.valueOf(it.getString("ARG_FLOW"))
            paymentConfirmationTime = it.getInt("PAYMENT_CONFIRMATION_TIME")
            paymentCancellationTime = it.getInt("PAYMENT_CANCELLATION_TIME")
            customerCareNumber = it.getString("CUSTOMER_CARE_NUMBER")
            orderStatus = it.getString("ARG_ORDER_STATUS")
            it.getInt("CART_TYPE")
            it.getString("SLOT_TIME")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payment_state, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewModel is lateinit, so it is assigned before any listener or observer below can touch
        // it.
        viewModel =
            getFragmentViewModel(PaymentStateViewModel::class.java, viewModelFactory)
        // The prefix and the id are joined with no separator, so any spacing must come from the
        // order_no resource. For id 1057 the text is that resource followed directly by 1057.
        tvOrderId.text = String.format("%s%s", getString(R.string.order_no), orderId.toString())

        // Statuses are compared by enum name. Any status other than PAYMENT_PENDING or
        // PAYMENT_FAILED leaves the layout's own texts and colors unchanged.
        if (orderStatus == Order.State.PAYMENT_PENDING.name) {
            tvPaymentStatus.text = getString(R.string.payment_pending)
            tvPaymentStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.squash))
            ivPaymentStatus.setColorFilter(ContextCompat.getColor(requireContext(), R.color.squash))
            // Argument order must match the placeholders in payment_pending_info: the id as a
            // string, then confirmation time, cancellation time and care number.
            tvPaymentInfo.text =
                getString(
                    R.string.payment_pending_info,
                    orderId.toString(),
                    paymentConfirmationTime,
                    paymentCancellationTime,
                    customerCareNumber
                )
        } else if (orderStatus == Order.State.PAYMENT_FAILED.name) {
            tvPaymentStatus.text = getString(R.string.payment_failed)
            tvPaymentStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.fadedRed))
            ivPaymentStatus.setColorFilter(ContextCompat.getColor(requireContext(), R.color.fadedRed))
            // The failed message takes no confirmation time, only the id, the cancellation time
            // and the care number.
            tvPaymentInfo.text =
                getString(
                    R.string.payment_failed_info,
                    orderId.toString(),
                    paymentCancellationTime,
                    customerCareNumber
                )
        }

        // Each tap logs the event twice, once plain and once tagged with the flow. The channels it
        // loads arrive through paymentChannelsState below.
        btnRetryPayment.setOnClickListener {
            analytics.logSimpleEvent(AnalyticsTracker.PaymentEvent.PAY_ODR_REC_RETRY.name)
            analytics.logFlowEvent(AnalyticsTracker.PaymentEvent.PAY_ODR_REC_RETRY.name, flow)

            viewModel.loadPaymentChannels(orderId)
        }

        // The result of placeOrder arrives through the orderState observer below.
        btnCODOrder.setOnClickListener {
            analytics.logSimpleEvent(AnalyticsTracker.PaymentEvent.PAY_ODR_REC_TO_COD.name)
            analytics.logFlowEvent(AnalyticsTracker.PaymentEvent.PAY_ODR_REC_TO_COD.name, flow)
            viewModel.placeOrder(orderId)
        }

        // The fragment itself is the lifecycle owner here. A null state or unknown status falls
        // into the empty else branch.
        viewModel.orderState.observe(this, Observer {
            when (it?.status) {
                Response.ViewState.LOADING -> {
                    progressLayout.showLoading()
                }
                Response.ViewState.SUCCESS -> {
                    // Navigation happens only when the response carries an order; a success
                    // without data does nothing.
                    it.data?.let { order ->
                        startActivity(
                            OrderPlacedActivity.createIntent(
                                requireContext(),
                                order,
                                AnalyticsTracker.FlowType.FL_UNKNOWN
                            )
                        )
                    }
                }
                Response.ViewState.ERROR -> {
                    analytics.logSimpleEvent("ODR_SUM_CONFIRM_ERROR")
                    analytics.logFlowEvent(
                        "ODR_SUM_CONFIRM_ERROR",
                        flow
                    )

                    // A client error means the order can't be confirmed; go back to its details
                    if ((it.error as? HttpException?)?.code() in 400..499) {
                        returnToOrderDetail()
                    } else {
                        Toast.makeText(
                            context,
                            getString(R.string.order_confirm_placing_order_content),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Clears the loading state set by LOADING so the buttons can be used
                        // again.
                        progressLayout.showContent()
                    }
                }
                else -> {}
            }
        })

        viewModel.paymentChannelsState.observe(this, Observer {
            when (it?.status) {
                Response.ViewState.LOADING -> {
                    progressLayout.showLoading()
                }
                Response.ViewState.SUCCESS -> {
                    // Content is restored before leaving, so this screen is not stuck loading when
                    // the user comes back to it.
                    progressLayout.showContent()
                    // Passes the loaded channels as an ArrayList, together with the amount, the
                    // order id and the current flow.
                    startActivity(
                        PaymentActivity.createIntent(
                            requireContext(),
                            ArrayList(it.data),
                            orderAmount, "", orderId, flow
                        )
                    )
                }
                Response.ViewState.ERROR -> {
                    // Restores the buttons so the user can tap retry again after the toast.
                    progressLayout.showContent()
                    Toast.makeText(
                        context,
                        getString(R.string.error_retry_payment),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                else -> {}
            }
        })
    }

    /**
     * finishAffinity closes the current activity and the ones below it with the same affinity.
     * HomeActivity then starts, followed by the order detail, so the detail opens on top of home.
     */
    private fun returnToOrderDetail() {
        ActivityCompat.finishAffinity(requireActivity())
        context?.apply {
            startActivity(Intent(requireContext(), HomeActivity::class.java))
        }
        startActivity(OrderDetailActivity.newIntent(requireContext(), orderId, false))
    }
}
