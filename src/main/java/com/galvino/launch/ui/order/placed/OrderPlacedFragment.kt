/*
 * Shows the confirmation screen after an order is placed, either a medicine order (orderType 100)
 * or a lab order (orderType 200). onCreate copies the Order parcelable and the flow name from the
 * arguments into fields. onViewCreated, which runs after onCreate, clears the matching repository,
 * starts building a fresh cart on an io thread, and binds text, badges and terms from those
 * fields. The buttons log analytics events and then open the order detail screen or home. The day
 * buttons open RefillConfirmationDialog, whose callback onRefillDaysSelected highlights the chosen
 * day.
 */
package com.galvino.launch.ui.order.placed

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.models.CartCreate
import com.galvino.launch.data.models.DeliveryOption
import com.galvino.launch.data.models.ServiceType
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.base.BaseFragment
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.ui.order.detail.OrderDetailActivity
import com.galvino.launch.ui.order.detail.RefillConfirmationDialog
import com.galvino.launch.ui.order.labs.detail.LabDetailActivity
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.DateUtils
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.subscribeWithManager
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_order_placed.*
import timber.log.Timber
import java.util.Date
import javax.inject.Inject

class OrderPlacedFragment @Inject constructor() : BaseFragment(), RefillConfirmationDialog.RefillCallback {

    companion object {
        /**
         * The bundle keys "order" and "ARG_FLOW" must match the keys read in onCreate. The flow is
         * stored as its enum name so that valueOf can restore it there.
         */
        fun newInstance(order: Order, flow: AnalyticsTracker.FlowType) = OrderPlacedFragment().apply {
            arguments = Bundle().apply {
                putParcelable("order", order)
                putString("ARG_FLOW", flow.name)
            }
        }
    }

    /**
     * These defaults stay in place when the arguments hold no "order" parcelable. orderType is 100
     * for every non-lab category and 200 for lab, as set in onCreate.
     */
    private var orderId: Long = 0L
    private var orderDate: Long = 0L
    private var prescriptionProvided = false
    private var doctorCallback = false
    private var appointmentSlot: String? = null
    private var displayOrderId: String = ""
    private var deliveryOption = DeliveryOption.NORMAL.name
    private var serviceType = ServiceType.NORMAL.name
    private var flow = AnalyticsTracker.FlowType.FL_UNKNOWN
    private var orderType = 100

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var repository: Repositories

    @Inject
    lateinit var preference: AppPreferences

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_order_placed, container, false)

    /**
     * Only 10, 15, 20 and 30 match a day view, and any other value changes nothing.
     */
    override fun onRefillDaysSelected(days: Int) {
        when (days) {
            10 -> highlightSelectedDay(tvTenDay)
            15 -> highlightSelectedDay(tvFifteenDay)
            20 -> highlightSelectedDay(tvTwentyDay)
            30 -> highlightSelectedDay(tvThirtyDay)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // orderType was already set in onCreate. The repository is cleared before loadCart asks
        // the same repository to create a new cart.
        if (orderType == 100) {
            repository.cart.clearCart()
        } else {
            repository.lab.clear()
        }
        loadCart()
        updateView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            bundle.getParcelable<Order>("order")?.let {
                orderId = it.id
                // A null display id is shown as "0".
                displayOrderId = it.displayOrderId ?: "0"
                // Lab orders use the appointment date, or the current time when it is null. Other
                // orders use the promised delivery date. The value is epoch milliseconds,
                // formatted later through Date.
                orderDate  = if (it.category == CartCreate.Category.LAB.name) {
                    it.appointmentDate ?: System.currentTimeMillis()
                } else {
                    it.promisedDeliveryDate
                }
                // Both !! operators throw if the Order has no delivery option or no service type.
                deliveryOption = it.deliveryOption!!
                serviceType = it.serviceType!!
                prescriptionProvided = it.prescriptionProvided
                doctorCallback = it.doctorCallback
                orderType = if (it.category == CartCreate.Category.LAB.name) 200 else 100
                appointmentSlot = it.appointmentSlot
            }
        }
        // This throws a NullPointerException when ARG_FLOW is missing, and
        // IllegalArgumentException when the string is not a FlowType name.
        flow = AnalyticsTracker.FlowType.valueOf(arguments?.getString("ARG_FLOW")!!)
    }

    private fun updateView() {
        // The card is visible only for non-lab orders and gone for lab orders.
        cardView.setVisibleOrGone(orderType == 100)
        bindOrderDetails()
    }

    private fun loadCart() {
        // Both subscription and observation run on the io scheduler. The created cart is ignored
        // in the success lambda, and only errors are logged through Timber.
        val flowableCart = (if (orderType == 100) repository.cart.createCart() else repository.lab.createLabCart())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
        flowableCart.subscribeWithManager(this@OrderPlacedFragment, { Timber.w(it, "Error in making new cart") }) { }
    }

    private fun bindOrderDetails() {
        when (orderType) {
            100 -> {
                tvOrderNumber.text = String.format("%s %s", getString(R.string.order_no), displayOrderId)
                tvDeliveryDate.text = DateUtils.dateFormat.format(Date(orderDate))
                ivLFUrgent.setVisibleOrGone(deliveryOption == DeliveryOption.URGENT.name)
                ivLFAssured.setVisibleOrGone(serviceType == ServiceType.LF_ASSURED.name)
                btnViewOrder.text = getString(R.string.text_view_order)
            }

            200 -> {
                tvOrderNumber.text = String.format("%s %s", getString(R.string.order_no_lab), displayOrderId)
                // The appointment slot follows the date after ", ". When the slot is null the text
                // ends in ", " with nothing after it.
                tvDeliveryDate.text = String.format("%s, %s", DateUtils.dateFormat.format(Date(orderDate)), appointmentSlot ?: "")
                tvOrderPlaced.text = getString(R.string.text_thank_you_for_your_order_lab)
                tvEstimateDeliveryDate.text = getString(R.string.text_estimated_delivery_date_lab)
                tvOrderProcessDetails.text = getString(R.string.text_your_ordered_processed_lab)
                btnViewOrder.text = getString(R.string.text_view_order_lab)

            }
        }

        // Urgent delivery is checked before LF_ASSURED, so an order that is both gets the urgent
        // terms. Lab orders match none of the three branches, so tvTAndC keeps whatever visibility
        // the layout gives it. Inside each branch, the "_1" terms string is used only when there
        // is neither a prescription nor a doctor callback.
        if (orderType == 100 && deliveryOption == DeliveryOption.URGENT.name) {
            tvTAndC.setVisibleOrGone(true)
            val text =
                if (!prescriptionProvided && !doctorCallback) {
                    // The urgent strings take three preference values, the express charge first.
                    // The assured strings take only the two cashback values.
                    getString(
                        R.string.order_placed_urgent_terms_1,
                        preference.expressDeliveryCharge,
                        preference.expressLCAssuredUndeliveredCashBack,
                        preference.maximumExpressLCAssuredCashback
                    )
                } else {
                    getString(
                        R.string.order_placed_urgent_terms_prescription,
                        preference.expressDeliveryCharge,
                        preference.expressLCAssuredUndeliveredCashBack,
                        preference.maximumExpressLCAssuredCashback
                    )
                }
            tvTAndC.text = text
            tvOrderProcessDetails.text = getString(R.string.text_your_ordered_processed_urgent)
        } else if (orderType == 100 && serviceType == ServiceType.LF_ASSURED.name) {
            tvTAndC.setVisibleOrGone(true)
            val text =
                if (!prescriptionProvided && !doctorCallback) {
                    getString(
                        R.string.order_placed_assured_terms_1,
                        preference.expressLCAssuredUndeliveredCashBack,
                        preference.maximumExpressLCAssuredCashback
                    )
                } else {
                    getString(
                        R.string.order_placed_assured_terms_prescription,
                        preference.expressLCAssuredUndeliveredCashBack,
                        preference.maximumExpressLCAssuredCashback
                    )
                }
            tvTAndC.text = text
            tvOrderProcessDetails.text = getString(R.string.text_your_ordered_processed_assured)
        } else if (orderType == 100) {
            tvTAndC.setVisibleOrGone(false)
            tvOrderProcessDetails.text = getString(R.string.text_your_ordered_processed)
        }

        // When orderType is neither 100 nor 200, the analytics events are still logged but no
        // screen opens.
        btnViewOrder.setOnClickListener {
            analytics.logSimpleEvent("ODR_PLD_VIEW")
            analytics.logFlowEvent("ODR_PLD_VIEW", flow)
            when (orderType) {
                100 -> activity?.startActivity(OrderDetailActivity.newIntent(requireContext(), orderId, false))
                200 -> activity?.startActivity(LabDetailActivity.createIntent(requireContext(), orderId))
            }
        }

        btnHome.setOnClickListener {
            analytics.logSimpleEvent("ODR_PLD_CLICK")
            analytics.logFlowEvent("ODR_PLD_CLICK", flow)
            // finishAffinity closes this activity and the activities below it in the task with the
            // same affinity, and HomeActivity then starts as the new screen.
            android.support.v4.app.ActivityCompat.finishAffinity(requireActivity())
            startActivity(Intent(context, HomeActivity::class.java))
        }

        // Each day button passes its own day count, and the same count comes back through
        // onRefillDaysSelected to pick the view to highlight.
        tvTenDay.setOnClickListener {
            analytics.logSimpleEvent("TEN_DAY_CLICK")
            analytics.logFlowEvent("TEN_DAY_CLICK", flow)
            showDatePickerDialog(orderId, 10)
        }
        tvFifteenDay.setOnClickListener {
            analytics.logSimpleEvent("FIFTEEN_DAY_CLICK")
            analytics.logFlowEvent("FIFTEEN_DAY_CLICK", flow)
            showDatePickerDialog(orderId, 15)
        }
        tvTwentyDay.setOnClickListener {
            analytics.logSimpleEvent("TWENTY_DAY_CLICK")
            analytics.logFlowEvent("TWENTY_DAY_CLICK", flow)
            showDatePickerDialog(orderId, 20)
        }
        tvThirtyDay.setOnClickListener {
            analytics.logSimpleEvent("THIRTY_DAY_CLICK")
            analytics.logFlowEvent("THIRTY_DAY_CLICK", flow)
            showDatePickerDialog(orderId, 30)
        }
    }

    /**
     * The orderId parameter shadows the field of the same name. The dialog receives this fragment
     * both as its callback and as its target fragment with request code 0. It is shown tagged with
     * the dialog class's canonical name.
     */
    private fun showDatePickerDialog(orderId: Long, days: Int) {
        val fragmentManager = fragmentManager
        val dialog = RefillConfirmationDialog.newInstance(orderId, days)
        dialog.setCallback(this@OrderPlacedFragment)
        dialog.setTargetFragment(this@OrderPlacedFragment, 0)
        dialog.show(fragmentManager, dialog.javaClass.canonicalName)
    }


    /**
     * Views are matched by id. The selected view gets the accent colour and the green dotted
     * border, and every other view is reset, so at most one day looks selected at a time.
     */
    private fun highlightSelectedDay(view: TextView) {
        val list = listOf(tvTenDay, tvFifteenDay, tvTwentyDay, tvThirtyDay)
        list.forEach { currentDayTextView ->
            // highlight
            currentDayTextView.apply {
                setTextColor(ContextCompat.getColor(currentDayTextView.context, if (view.id == id) R.color.colorAccent else R.color.blackFour))
                background = ContextCompat.getDrawable(currentDayTextView.context, if (view.id == id) R.drawable.dotted_border_green else R.drawable.dotted_border)
            }
        }
    }
}
