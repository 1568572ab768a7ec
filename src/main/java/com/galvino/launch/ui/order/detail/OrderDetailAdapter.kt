/*
 * Renders a single order's detail screen as a RecyclerView list split into twelve fixed sections:
 * header, Rx verification note, delivery date, cancel reason, address, coupon, wallet,
 * prescriptions, medicine heading, medicine rows, totals and footer. Setting orderDetail refreshes
 * the whole list. Each section then works out its row count from that order, usually zero or one,
 * and one per item for the medicine rows. getViewTypeForItem turns a section index into a layout
 * id, and onCreateViewHolder turns that id back into the matching inner holder. Every holder reads
 * the shared orderDetail, cartPrescriptions and preferences when it binds, and sends user actions
 * out through OrderActionListener.
 */
package com.galvino.launch.ui.order.detail

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.data.models.CartPrescription
import com.galvino.launch.data.models.DeliveryOption
import com.galvino.launch.data.models.OrderDetail
import com.galvino.launch.data.models.ServiceType
import com.galvino.launch.data.persistence.Order.State
import com.galvino.launch.ui.common.SectionedAdapter
import com.galvino.launch.ui.order.cart.CartPrescriptionAdapter
import com.galvino.launch.ui.order.cart.CartPrescriptionAdapter.PrescriptionActionListener
import com.galvino.launch.utility.ListDividerDecoration
import com.galvino.launch.utility.OrderView
import com.galvino.launch.utility.RxHelper
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.DateUtils
import com.galvino.launch.utility.view.normalizeTimeUnit
import com.galvino.launch.utility.view.setVisibleOrGone
import java.util.Date
import java.util.Locale

/**
 * Section index is the single key shared by getViewTypeForItem, getGroupItemCount and the
 * notifyItemChangedAt call in the cartPrescriptions setter, so reordering sections means changing
 * all three together, plus onCreateViewHolder's layout mapping.
 */
class OrderDetailAdapter(val context: Context,
                         val preferences: AppPreferences,
                         val callback: OrderActionListener)
    : SectionedAdapter<SectionedAdapter.SectionViewHolder>() {

    /**
     * Every section's row count depends on this value, so any assignment, including null, triggers
     * a full notifyDataSetChanged. Holders read it again on the next bind rather than keeping
     * their own copy.
     */
    var orderDetail: OrderDetail? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Set from the doctor-consultation checkbox each time the prescription section's submit button
     * is pressed, just before the callback is invoked.
     */
    var doctorConsultation = false

    /**
     * Holds the prescriptions the user has picked for a pending order. Only the prescription
     * holder reads it, so the setter refreshes group 7 (the prescription section) at child 0, its
     * only row, instead of the whole list.
     */
    var cartPrescriptions: List<CartPrescription> = ArrayList()
        set(value) {
            field = value
            notifyItemChangedAt(7, 0)
        }

    /**
     * Fixed at twelve: sections with nothing to show report zero rows in getGroupItemCount rather
     * than being removed, which keeps every section index stable.
     */
    override fun groupCount(): Int {
        return 12
    }

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can inflate it
     * directly. Each index from 0 to 11 maps to a distinct layout, and -1 is returned only for
     * indexes outside that range.
     */
    override fun getViewTypeForItem(group: Int, child: Int, position: Int): Int {
        when (group) {
            0 -> return R.layout.row_my_orders
            1 -> return R.layout.row_rx_verification
            2 -> return R.layout.row_confirmation_est_date
            3 -> return R.layout.row_lf_cancel_reason
            4 -> return R.layout.row_confirmation_address
            5 -> return R.layout.row_confirmation_coupon
            6 -> return R.layout.row_confirmation_wallet
            7 -> return R.layout.row_prescription_image
            8 -> return R.layout.row_medicine_items_text
            9 -> return R.layout.row_ordered_medicine
            10 -> return R.layout.row_total_payable
            11 -> return R.layout.row_confirm_footer
        }
        return -1
    }

    /**
     * Returns how many rows a section has for the current order. Most sections are either present
     * (1) or hidden (0), and only group 9 grows with the data: an order with three items yields
     * three medicine rows.
     */
    override fun getGroupItemCount(group: Int): Int {
        return when (group) {
            0 -> 1
            // Because && binds tighter than ||, the Rx verification row is hidden when the order
            // has no prescriptions and no doctor callback, or when it is neither LF_ASSURED
            // service nor URGENT delivery. For example, a NORMAL-service, NORMAL-delivery order is
            // hidden regardless of its prescriptions.
            1 -> if (orderDetail?.orderPrescriptions?.size == 0 && !orderDetail!!.doctorCallback || orderDetail?.serviceType != ServiceType.LF_ASSURED.name && orderDetail?.deliveryOption != DeliveryOption.URGENT.name) {
                0
            } else {
                1
            }
            2 -> 1
            3 -> {
                // The cancel-reason row appears only for NORMAL delivery or NORMAL service, and
                // even then only when showLFCancelReason() on the order agrees.
                // CancelReasonViewHolder checks its own, narrower flags before writing any text.
                if (orderDetail?.deliveryOption == DeliveryOption.NORMAL.name || orderDetail?.serviceType == ServiceType.NORMAL.name) {
                    if (orderDetail != null && orderDetail!!.showLFCancelReason()) {
                        1
                    } else {
                        0
                    }
                } else {
                    0
                }
            }
            4 -> 1
            // Present only when the order carries a non-empty coupon code, so CouponViewHolder's
            // empty-code branch matters only if the holder is rebound after the code is cleared.
            5 -> if (orderDetail?.couponCode.isNullOrEmpty()) {
                0
            } else {
                1
            }
            6 -> 1
            // The prescription section is hidden only when the prescription list is non-null,
            // empty, and the raw status is not CUSTOMER_PRESCRIPTION_PENDING. A null list or a
            // pending status keeps the section so the user can upload.
            7 -> if (orderDetail != null && orderDetail!!.orderPrescriptions != null && orderDetail!!.orderPrescriptions!!.size == 0 && orderDetail?._status != "CUSTOMER_PRESCRIPTION_PENDING") {
                0
            } else {
                1
            }
            // Like the totals row at group 10, the medicine heading is dropped only for a
            // known-empty item list. A null list still shows the heading, while group 9 then has
            // zero rows.
            8 -> if (orderDetail?.orderItems != null && orderDetail!!.orderItems!!.size == 0) {
                0
            } else {
                1
            }
            // One row per order item, read back by OrderedMedicineViewHolder using the child
            // index; a null order or null list gives zero rows.
            9 -> orderDetail?.orderItems?.size ?: 0
            10 -> if (orderDetail?.orderItems != null && orderDetail!!.orderItems!!.size == 0) {
                0
            } else {
                1
            }
            11 -> 1
            else -> -1
        }
    }

    /**
     * Reporting zero rows while orderDetail is null means no holder binds before data arrives.
     * Several binds depend on this because they dereference orderDetail with !!.
     */
    override fun getItemCount(): Int {
        return when {
            orderDetail == null -> 0
            else -> super.getItemCount()
        }
    }

    /**
     * Every holder receives the same group, child and position and picks out its own data, so
     * binding is a single virtual call.
     */
    override fun bindItem(holder: SectionViewHolder, group: Int, child: Int, position: Int) {
        holder.bind(group, child, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        // viewType is the layout id chosen in getViewTypeForItem, so it can be inflated as is. The
        // when below only picks the holder class, and an unknown id falls back to OrderViewHolder.
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.row_my_orders -> OrderViewHolder(itemView)
            R.layout.row_rx_verification -> RxVerificationViewHolder(itemView)
            R.layout.row_confirmation_est_date -> DeliveryDateViewHolder(itemView)
            R.layout.row_lf_cancel_reason -> CancelReasonViewHolder(itemView)
            R.layout.row_confirmation_address -> AddressViewHolder(itemView)
            R.layout.row_confirmation_coupon -> CouponViewHolder(itemView)
            R.layout.row_confirmation_wallet -> CarePointsViewHolder(itemView)
            R.layout.row_prescription_image -> PrescriptionViewHolder(itemView)
            R.layout.row_medicine_items_text -> MedicineTextViewHolder(itemView)
            R.layout.row_ordered_medicine -> OrderedMedicineViewHolder(itemView)
            R.layout.row_total_payable -> TotalPayableViewHolder(itemView)
            R.layout.row_confirm_footer -> FooterViewHolder(itemView)
            else -> OrderViewHolder(itemView)
        }

    }

    /**
     * Implemented by the host screen. Each order-scoped method receives the order id, and the
     * holders pass 0 when no order is set.
     */
    interface OrderActionListener {
        fun onPrescriptionTapped(orderId: Long, prescription: CartPrescription)

        fun onSubmitPrescriptions(orderId: Long, prescriptionIds: List<Long>, doctorConsultation: Boolean)

        fun onTeleConsultRequested(orderId: Long)

        fun onHowItWorksClicked()
    }

    /**
     * Header row showing order number, placed date, service badges, status text and colour, the
     * progress view, and payment details.
     */
    inner class OrderViewHolder(itemView: View) : SectionViewHolder(itemView) {

        /**
         * The info-dialog click handler is attached once per holder through
         * RxHelper.debounceClicks. It reads orderDetail at click time, so a recycled holder always
         * describes the order currently set.
         */
        init {
            val ivInfo = itemView.findViewById<ImageView>(R.id.ivInfo)
            RxHelper.debounceClicks(ivInfo) {
                val builder = AlertDialog.Builder(context).create()
                // URGENT delivery takes precedence: its title and message are used whenever
                // deliveryOption is URGENT, otherwise the assured text is shown. Both messages are
                // filled with the same cashback value from preferences.
                builder.setTitle(if (orderDetail?.deliveryOption == DeliveryOption.URGENT.name) context.getString(R.string.express_delivery) else context.getString(R.string.galvino_assured))
                builder.setMessage(if (orderDetail?.deliveryOption == DeliveryOption.URGENT.name) context.getString(R.string.lf_delivery_applied_info, preferences.expressLCAssuredUndeliveredCashBack) else context.getString(R.string.galvino_assured_info, preferences.expressLCAssuredUndeliveredCashBack))
                builder.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.text_ok), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                builder.show()
            }
        }

        override fun bind(group: Int, child: Int, position: Int) {
            val tvOrderNumber = itemView.findViewById<TextView>(R.id.tvOrderNumber)
            tvOrderNumber.text = String.format("%s %s", itemView.context.resources.getString(R.string.order_no), orderDetail?.displayOrderId)
            val tvPlacedOnDate = itemView.findViewById<TextView>(R.id.tvPlacedOnDate)
            // createdAt is passed to Date(long) as epoch milliseconds and formatted with
            // DateUtils.dateFormat. With no order, null is formatted into the string instead.
            tvPlacedOnDate.text = String.format("%s %s", itemView.context.resources.getString(R.string.placed_on), if (orderDetail != null) DateUtils.dateFormat.format(Date(orderDetail!!.createdAt)) else null)
            val ivOrderLFAssured = itemView.findViewById<ImageView>(R.id.ivOrderLFAssured)
            ivOrderLFAssured.setVisibleOrGone(orderDetail?.serviceType == ServiceType.LF_ASSURED.name)
            val ivOrderLFUrgent = itemView.findViewById<ImageView>(R.id.ivOrderLFUrgent)
            ivOrderLFUrgent.setVisibleOrGone(orderDetail?.deliveryOption == DeliveryOption.URGENT.name)
            // The three branches follow the same priority as the dialog above: urgent first, then
            // assured, else the status label and info icon are both hidden.
            if (orderDetail?.deliveryOption == DeliveryOption.URGENT.name) {
                val tvLFStatus = itemView.findViewById<TextView>(R.id.tvLFStatus)
                tvLFStatus.text = context.getString(R.string.lf_delivery_applied)
                tvLFStatus.setTextColor(ContextCompat.getColor(context, R.color.colorGrayish))
                val ivInfo = itemView.findViewById<View>(R.id.ivInfo)
                ivInfo.setVisibleOrGone(true)
            } else if (orderDetail?.serviceType == ServiceType.LF_ASSURED.name) {
                val tvLFStatus = itemView.findViewById<TextView>(R.id.tvLFStatus)
                tvLFStatus.text = context.getString(R.string.under_galvino_assured)
                tvLFStatus.setTextColor(ContextCompat.getColor(context, R.color.squash))
                val ivInfo = itemView.findViewById<View>(R.id.ivInfo)
                ivInfo.setVisibleOrGone(true)
            } else {
                val tvLFStatus = itemView.findViewById<TextView>(R.id.tvLFStatus)
                tvLFStatus.setVisibleOrGone(false)
                val ivInfo = itemView.findViewById<View>(R.id.ivInfo)
                ivInfo.setVisibleOrGone(false)
            }
            val tvOrderStatus = itemView.findViewById<TextView>(R.id.tvOrderStatus)
            // stateStringRes is used as a string resource id, and the !! here relies on
            // getItemCount returning 0 while orderDetail is null.
            tvOrderStatus.text = String.format("%s %s", itemView.context.resources.getString(R.string.status_order), context.getString(orderDetail!!.stateStringRes))
            val orderView = itemView.findViewById<OrderView>(R.id.ovOrder)
            val orderState = orderDetail?.state
            // Payment and prescription stages are shown as processing
            orderView.setOrderState(
                    when (orderState) {
                        // A null state also falls back to PROCESSING, so the progress view always
                        // receives a concrete state.
                        State.PAYMENT_PENDING, State.PAYMENT_FAILED, State.PAYMENT_CONFIRMED, State.CUSTOMER_PRESCRIPTION_PENDING -> State.PROCESSING
                        else -> orderState ?: State.PROCESSING
                    })

            val tvPaymentType = itemView.findViewById<TextView>(R.id.tvPaymentType)
            tvPaymentType.text = context.getString(R.string.payment_method, orderDetail?.paymentMethod?.value)

            // Visibility comes only from showPaymentOption, while the text below is set from the
            // order state, so a visible view can hold an empty string for states other than
            // PAYMENT_PENDING and PAYMENT_FAILED.
            val tvPaymentInfo = itemView.findViewById<TextView>(R.id.tvOrderPaymentInfo)
            val showPaymentOption = orderDetail?.showPaymentOption ?: false
            tvPaymentInfo.setVisibleOrGone(showPaymentOption)

            val tvOrderPaymentInfo = itemView.findViewById<TextView>(R.id.tvOrderPaymentInfo)
            // PAYMENT_PENDING fills in the order id, the confirmation and cancellation times and
            // the care number. PAYMENT_FAILED drops the confirmation time. A missing time falls
            // back to 30 for confirmation and 180 (3 * 60) for cancellation, and a missing id to
            // "0".
            tvOrderPaymentInfo.text = when (orderDetail?.state) {
                State.PAYMENT_PENDING -> context.resources.getString(R.string.payment_pending_info,
                        orderDetail?.id ?: "0",
                        orderDetail?.paymentConfirmationTime?.let { normalizeTimeUnit(it) }
                                ?: 30,
                        orderDetail?.paymentCancellationTime?.let { normalizeTimeUnit(it) }
                                ?: (3 * 60),
                        orderDetail?.customerCareNumber ?: "")
                State.PAYMENT_FAILED -> context.resources.getString(R.string.payment_failed_info,
                        orderDetail?.id ?: "0",
                        orderDetail?.paymentCancellationTime?.let { normalizeTimeUnit(it) }
                                ?: (3 * 60),
                        orderDetail?.customerCareNumber ?: "")
                else -> ""
            }

            // Looks up the same tvOrderStatus view again and colours it by state: squash for
            // RETURNED and both payment problems, bright red for CANCELLED, and accent for every
            // other state, including null.
            val state = orderDetail?.state
            val tvOrderStatus2 = itemView.findViewById<TextView>(R.id.tvOrderStatus)
            when (state) {
                State.RETURNED -> tvOrderStatus2.setTextColor(ContextCompat.getColor(context, R.color.squash))
                State.CANCELLED -> tvOrderStatus2.setTextColor(ContextCompat.getColor(context, R.color.brightRed))
                State.PAYMENT_PENDING, State.PAYMENT_FAILED -> tvOrderStatus2.setTextColor(ContextCompat.getColor(context, R.color.squash))
                else -> tvOrderStatus2.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            }
        }
    }

    /**
     * Shows the verification note whose wording depends on the delivery mode. getGroupItemCount
     * decides whether the row exists at all.
     */
    inner class RxVerificationViewHolder(itemView: View) : SectionViewHolder(itemView) {

        override fun bind(group: Int, child: Int, position: Int) {
            val tvRx = itemView.findViewById<TextView>(R.id.tvRx)
            // Urgent delivery is checked first, so an urgent order that is also assured gets the
            // urgent text. Any other combination gets an empty string.
            tvRx.text = if (orderDetail?.deliveryOption == DeliveryOption.URGENT.name) {
                context.getString(R.string.rx_verification_urgent)
            } else if (orderDetail?.deliveryOption == DeliveryOption.NORMAL.name && orderDetail?.serviceType == ServiceType.LF_ASSURED.name) {
                context.getString(R.string.rx_verification_assured)
            } else {
                ""
            }
        }
    }

    /**
     * Shows the promised delivery date and the how-it-works link.
     */
    inner class DeliveryDateViewHolder(itemView: View) : SectionViewHolder(itemView) {

        override fun bind(group: Int, child: Int, position: Int) {
            val tvDeliveryDate = itemView.findViewById<TextView>(R.id.tvDeliveryDate)
            // promisedDeliveryDate is read as epoch milliseconds. The current time is used only
            // when orderDetail is null, which getItemCount normally prevents.
            tvDeliveryDate.text = orderDetail?.let {
                DateUtils.dateFormat.format(Date(it.promisedDeliveryDate))
            } ?: DateUtils.dateFormat.format(Date(System.currentTimeMillis()))

            val tvHowItWorks = itemView.findViewById<TextView>(R.id.tvHowItWorks)
            // The listener is reassigned on every bind, replacing the previous one, and forwards
            // to the host callback.
            tvHowItWorks.setOnClickListener { callback.onHowItWorksClicked() }
        }
    }

    /**
     * Explains why an urgent or assured upgrade was cancelled, using the order's LFCancelReason
     * with preferences.getString.
     */
    inner class CancelReasonViewHolder(itemView: View) : SectionViewHolder(itemView) {

        override fun bind(group: Int, child: Int, position: Int) {
            // The NORMAL-delivery check runs before the NORMAL-service check. If neither branch's
            // flag is set, the method returns early and leaves the view's text and colour as they
            // were.
            val tvLFCancelReason = if (orderDetail?.deliveryOption == DeliveryOption.NORMAL.name && orderDetail?.showUrgentCancelReason == true) {
                val tvLFCancelReason = itemView.findViewById<TextView>(R.id.tvLFCancelReason)
                // The reason string is passed to preferences.getString as both the first and
                // second argument, with "" substituted when it is null. The result fills the
                // cancellation message.
                tvLFCancelReason.text = context.getString(R.string.lf_delivery_cancellation_reason, preferences.getString(orderDetail?.LFCancelReason
                        ?: "", orderDetail?.LFCancelReason ?: ""))
                tvLFCancelReason
            } else if (orderDetail?.serviceType == ServiceType.NORMAL.name && orderDetail?.showLFAssuredCancelReason == true) {
                val tvLFCancelReason = itemView.findViewById<TextView>(R.id.tvLFCancelReason)
                tvLFCancelReason.text = context.getString(R.string.lf_assured_cancellation_reason, preferences.getString(orderDetail?.LFCancelReason
                        ?: "", orderDetail?.LFCancelReason ?: ""))
                tvLFCancelReason
            } else return

            // Both branches return the same view, so the colour is applied once here after
            // whichever message was written.
            tvLFCancelReason.setTextColor(ContextCompat.getColor(context, R.color.fadedRed))
        }
    }

    /**
     * Read-only shipping address row.
     */
    inner class AddressViewHolder(itemView: View) : SectionViewHolder(itemView) {

        /**
         * The edit link is hidden in init, once per holder, and bind never shows it again.
         */
        init {
            val editProfile = itemView.findViewById<TextView>(R.id.tvEdit)
            editProfile.setVisibleOrGone(false)
        }

        override fun bind(group: Int, child: Int, position: Int) {
            val address = orderDetail?.shippingAddress

            itemView.findViewById<TextView>(R.id.tvAddress).apply {
                // When the address has a full name it goes on its own line above the address's
                // toString(), otherwise only toString() is shown.
                text = if (address?.fullName == null) address.toString() else
                    "${address.fullName}\n$address"
            }.also {
                // Converts 16dp to pixels for horizontal padding; at density 2.0 that is 32px on
                // each side, with zero vertical padding.
                val d = itemView.context.resources.displayMetrics.density
                itemView.findViewById<ConstraintLayout>(R.id.addressContainer)
                        .setPadding((16 * d).toInt(), 0, (16 * d).toInt(), 0)
            }
        }
    }

    /**
     * Shows the applied coupon code with an info icon.
     */
    inner class CouponViewHolder(itemView: View) : SectionViewHolder(itemView) {

        init {
            val tvCouponEdit = itemView.findViewById<TextView>(R.id.tvCouponEdit)
            tvCouponEdit.setVisibleOrGone(false)

            val ivCouponInfo = itemView.findViewById<ImageView>(R.id.ivCouponInfo)
            // The dialog reads shortCouponDescription when clicked, so it reflects the order
            // current at that moment.
            ivCouponInfo.setOnClickListener {
                val builder = AlertDialog.Builder(context).create()
                builder.setTitle(itemView.context.getString(R.string.order_detail_coupon_info))
                builder.setMessage(orderDetail?.shortCouponDescription)
                builder.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.text_ok), DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
                builder.show()

            }
        }

        override fun bind(group: Int, child: Int, position: Int) {
            val couponCode = orderDetail?.couponCode
            // Hides the label, icon and value together for a null or empty code; otherwise shows
            // all three and fills in the code.
            if (couponCode.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.tvCouponCode).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.ivCouponInfo).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvCouponCodeValue).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tvCouponCode).apply {
                    visibility = View.VISIBLE
                    text = context.getString(R.string.coupon_discount)
                }

                itemView.findViewById<TextView>(R.id.tvCouponCodeValue).apply {
                    visibility = View.VISIBLE
                    text = orderDetail?.couponCode
                }

                itemView.findViewById<ImageView>(R.id.ivCouponInfo).setVisibleOrGone(true)

            }
        }
    }

    /**
     * Shows redeemable care points and cash wallet balance, with an info dialog for each.
     */
    inner class CarePointsViewHolder(itemView: View) : SectionViewHolder(itemView) {

        init {
            val carePointsInfo = itemView.findViewById<ImageView>(R.id.carePointsInfo)
            carePointsInfo.setOnClickListener {
                val builder = AlertDialog.Builder(context).create()
                builder.setTitle(context.getString(R.string.order_confirmation_care_points_redeemed))
                // The message is filled with preferences.discountPercent, read when the dialog
                // opens.
                builder.setMessage(itemView.context.getString(R.string.order_care_points_discount_text, preferences.discountPercent))
                builder.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.text_ok), DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
                builder.show()

            }

            val cashWalletInfo = itemView.findViewById<ImageView>(R.id.cashWalletInfo)
            cashWalletInfo.setOnClickListener {
                val builder = AlertDialog.Builder(context).create()
                builder.setTitle(context.getString(R.string.care_points_plus_available))
                builder.setMessage(context.getString(R.string.care_points_plus_available_info))
                builder.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.text_ok), DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
                builder.show()

            }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(group: Int, child: Int, position: Int) {
            // All values in this row come from preferences rather than orderDetail, so they show
            // the customer's current balances.
            val carePoint = itemView.findViewById<TextView>(R.id.tvCarePoint)
            carePoint.text = context.getString(R.string.order_confirmation_care_points_redeemed)

            val carePointRedeem = itemView.findViewById<TextView>(R.id.tvCarePointRedeem)
            carePointRedeem.text = String.format(
                    "%s", preferences.customerCarePointsAvailable)

            val cashWallet = itemView.findViewById<TextView>(R.id.tvCashWallet)
            cashWallet.text = context.getString(R.string.care_points_plus_available)

            val cashRedeem = itemView.findViewById<TextView>(R.id.tvCashWalletRedeem)
            // The cash balance is formatted to two decimals in the default locale after the rupee
            // string and a space; for example, 12.5 becomes "12.50" after the prefix.
            cashRedeem.text = context.getString(R.string.Rs) + " " + String.format("%.2f", preferences.customerCashWalletAvailable)
        }
    }

    /**
     * Handles the prescription section in two modes: an editable upload list for an order awaiting
     * the customer's prescription, or a read-only list of the prescriptions already on the order.
     * It also acts as the inner list's action listener.
     */
    inner class PrescriptionViewHolder(itemView: View) : SectionViewHolder(itemView),
            PrescriptionActionListener {

        /**
         * Replaced with a new adapter on every bind, so its contents always match
         * cartPrescriptions or the order at bind time.
         */
        lateinit var prescriptionListAdapter: CartPrescriptionAdapter

        init {
            // The divider is added in init, once per holder. Adding it in bind would stack another
            // decoration on each rebind.
            val dividerDecoration = ListDividerDecoration(ContextCompat.getDrawable(context, R.drawable.divider_sample))
            itemView.findViewById<RecyclerView>(R.id.rvPrescriptions).addItemDecoration(dividerDecoration)
            RxHelper.debounceClicks(itemView.findViewById<Button>(R.id.btnSubmit)) {
                // The checkbox state is stored in the adapter's doctorConsultation and also sent
                // directly with the order id (0 if none) and the ids of every selected cart
                // prescription.
                doctorConsultation = itemView.findViewById<CheckBox>(R.id.cbDoctorConsultation).isChecked
                callback.onSubmitPrescriptions(orderDetail?.id ?: 0, cartPrescriptions.map { it.id },
                        itemView.findViewById<CheckBox>(R.id.cbDoctorConsultation).isChecked)
            }
        }

        override fun bind(group: Int, child: Int, position: Int) {
            // Joins the raw state and status with a hyphen and compares the result to one fixed
            // string. For example, _state "NEW" with _status "CUSTOMER_PRESCRIPTION_PENDING" is
            // pending, and any other pair is not.
            val isPending = "${orderDetail?._state}-${orderDetail?._status}" == "NEW-CUSTOMER_PRESCRIPTION_PENDING"
            prescriptionListAdapter = if (isPending) {
                itemView.findViewById<CheckBox>(R.id.cbDoctorConsultation).apply {
                    // The consultation checkbox is clickable, enabled and dark only while no
                    // prescriptions are selected. Once one is added it turns grey and cannot be
                    // changed.
                    isClickable = cartPrescriptions.isEmpty()
                    isEnabled = cartPrescriptions.isEmpty()
                    setTextColor(
                            ContextCompat.getColor(context,
                                    if (cartPrescriptions.isEmpty()) R.color.blackTwo
                                    else R.color.colorGrayishTwo))
                }
                // The pending mode passes this holder as the listener and true as the last
                // argument, while the read-only mode below passes null and false.
                CartPrescriptionAdapter(context, cartPrescriptions, this, true)
            } else {
                // Converts each order prescription into a CartPrescription, using "" for the
                // second field and for missing relative location or file name, and the current
                // time for both timestamps. A null list becomes empty.
                val prescriptionTemp = orderDetail?.orderPrescriptions
                        ?.map {
                            CartPrescription(it.id, "", it.location, it.relativeLocation
                                    ?: "", it.fileName
                                    ?: "", System.currentTimeMillis(), System.currentTimeMillis())
                        } ?: emptyList()
                CartPrescriptionAdapter(context, prescriptionTemp, null, false)
            }

            // The upload heading is a literal string, while the read-only heading comes from
            // resources.
            itemView.findViewById<TextView>(R.id.tvPrescriptions)
                    .text = if (isPending) "Upload Prescription"
            else context.getString(R.string.text_prescription)
            itemView.findViewById<TextView>(R.id.tvUploadPrescription).setVisibleOrGone(isPending)
            itemView.findViewById<Button>(R.id.btnSubmit).setVisibleOrGone(isPending)
            // The checkbox follows isTeleConsult alone, so it can be visible in read-only mode
            // too, where its enabled state is whatever an earlier pending bind left.
            itemView.findViewById<CheckBox>(R.id.cbDoctorConsultation).setVisibleOrGone(
                    orderDetail?.isTeleConsult ?: false)

            itemView.findViewById<RecyclerView>(R.id.rvPrescriptions).apply {
                // A new horizontal layout manager is assigned on each bind together with the new
                // adapter.
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = prescriptionListAdapter
            }
        }

        /**
         * A delete in the inner list is reported through onPrescriptionTapped. Nothing here
         * removes the item, so cartPrescriptions changes only when its setter is called.
         */
        override fun onDeleteClicked(prescription: CartPrescription) {
            // The first argument passed is the order id, or 0 when no order is set.
            callback.onPrescriptionTapped(orderDetail?.id ?: 0, prescription)
        }

        /**
         * The add action is forwarded as a tele-consult request for this order, with 0 as the id
         * when no order is set.
         */
        override fun onAddClicked() {
            callback.onTeleConsultRequested(orderDetail?.id ?: 0)
        }
    }

    /**
     * Static heading above the medicine rows. It overrides nothing, so only the base class bind
     * runs.
     */
    inner class MedicineTextViewHolder(itemView: View) : SectionViewHolder(itemView)

    /**
     * One row per order item, indexed by child.
     */
    inner class OrderedMedicineViewHolder(itemView: View) : SectionViewHolder(itemView) {

        override fun bind(group: Int, child: Int, position: Int) {
            if (orderDetail?.orderItems != null) {
                // child runs from 0 up to orderItems.size - 1 because group 9's row count is that
                // size.
                val orderItem = orderDetail!!.orderItems!![child]

                //setting data to UI
                itemView.findViewById<TextView>(R.id.tvMedicineDescription).text = String.format("X %s", orderItem.quantity)
                itemView.findViewById<TextView>(R.id.tvMedicineName).text = orderItem.name
                // MRP is formatted to two decimals in the default locale and passed into the
                // amount resource string.
                itemView.findViewById<TextView>(R.id.tvMedicinePrice).text = context.getString(R.string.amount, String.format(Locale.getDefault(), "%.2f", orderItem.mrp))
                // A null or blank brand shows "NA", as does a null or empty pack type below. The
                // pack line reads, for example, "Strip | 10 " with a trailing space.
                itemView.findViewById<TextView>(R.id.tvBrandName).text = if (orderItem.brandName == null || orderItem.brandName!!.isBlank()) {
                    "NA"
                } else {
                    orderItem.brandName
                }
                val packType = if ((orderItem.packType ?: "").isEmpty()) "NA" else orderItem.packType
                itemView.findViewById<TextView>(R.id.tvPackType).text = String.format("%s | %s ", packType, orderItem.packQuantity)
                itemView.findViewById<ImageView>(R.id.ivLFAssured).apply {
                    // Per-item badges compare the item's available service and delivery options
                    // against LF_ASSURED and URGENT, independent of the order-level options.
                    setVisibleOrGone(orderItem.availableServiceType == ServiceType.LF_ASSURED.name)
                }
                itemView.findViewById<ImageView>(R.id.ivLFUrgent).apply {
                    setVisibleOrGone(orderItem.availableDeliveryOption == DeliveryOption.URGENT.name)
                }
                itemView.findViewById<TextView>(R.id.tvDeliveryDays).apply {
                    // The delivery-days label is always hidden in this row.
                    setVisibleOrGone(false)
                }
            }
        }
    }

    /**
     * Price breakdown row; every amount goes through the amount or discount_amount resource string
     * with two decimals.
     */
    inner class TotalPayableViewHolder(itemView: View) : SectionViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        override fun bind(group: Int, child: Int, position: Int) {
            itemView.findViewById<TextView>(R.id.subTotal).apply {
                text = this@OrderDetailAdapter.context.getString(R.string.amount,
                        String.format("%.2f", orderDetail?.totalMrp ?: 0.0))
            }

            itemView.findViewById<TextView>(R.id.discount).apply {
                text = this@OrderDetailAdapter.context.getString(R.string.discount_amount,
                        String.format("%.2f", orderDetail?.discount ?: 0.0))
            }

            itemView.findViewById<TextView>(R.id.total).apply {
                text = this@OrderDetailAdapter.context.getString(R.string.amount,
                        String.format("%.2f", if (orderDetail?.totalPayableAmount ?: 0.0f < 0) 0.0
                        else orderDetail?.totalPayableAmount ?: 0.0f))
            }

            // Both cashback fields are dereferenced with !!. Each line is shown only when its
            // value is at least 1.0, so 0.5 is hidden and 1.0 is shown. The texts below are set
            // either way.
            if (orderDetail?.coupon_cashback!! < 1.0f) {
                itemView.findViewById<TextView>(R.id.cashback_avail).setVisibleOrGone(false)
                itemView.findViewById<TextView>(R.id.tv_cashback_avail).setVisibleOrGone(false)
            } else {
                itemView.findViewById<TextView>(R.id.cashback_avail).setVisibleOrGone(true)
                itemView.findViewById<TextView>(R.id.tv_cashback_avail).setVisibleOrGone(true)
            }

            if (orderDetail?.redeemable_coupon_cashback!! < 1.0f) {
                itemView.findViewById<TextView>(R.id.cashback_redeemed).setVisibleOrGone(false)
                itemView.findViewById<TextView>(R.id.tv_cashback_redeemed).setVisibleOrGone(false)
            } else {
                itemView.findViewById<TextView>(R.id.cashback_redeemed).setVisibleOrGone(true)
                itemView.findViewById<TextView>(R.id.tv_cashback_redeemed).setVisibleOrGone(true)
            }

            itemView.findViewById<TextView>(R.id.cashback_avail).apply {
                text = this@OrderDetailAdapter.context.getString(R.string.amount,
                        String.format("%.2f", orderDetail?.coupon_cashback))
            }

            itemView.findViewById<TextView>(R.id.cashback_redeemed).apply {
                text = this@OrderDetailAdapter.context.getString(R.string.amount,
                        String.format("%.2f", orderDetail?.redeemable_coupon_cashback))
            }

            itemView.findViewById<TextView>(R.id.totalDiscRupee).apply {
                text = this@OrderDetailAdapter.context.getString(R.string.amount,
                        String.format("%.2f", orderDetail?.effective_total_discount))
            }

            itemView.findViewById<TextView>(R.id.totalDiscPercent).apply {
                // The percentage is shown as is with "%" appended, e.g. 12.5 becomes "12.5%". A
                // null value produces "null%".
                text = "${orderDetail?.effective_total_discount_percentage}".plus("%")
            }

            // Care points appear only when redeemedCarePoints is non-null and non-zero, shown with
            // a leading minus, e.g. "- 50".
            val carePointRedeemed = orderDetail?.redeemedCarePoints != null && orderDetail?.redeemedCarePoints != 0L
            itemView.findViewById<TextView>(R.id.tvCarePointRedeemed).setVisibleOrGone(carePointRedeemed)
            itemView.findViewById<TextView>(R.id.carePointRedeemed).setVisibleOrGone(carePointRedeemed)
            if (carePointRedeemed) {
                itemView.findViewById<TextView>(R.id.carePointRedeemed).apply {
                    text = "- ${orderDetail?.redeemedCarePoints ?: 0}"
                }
            }

            // Cash redeemed appears only when non-null and non-zero. The Float is printed without
            // formatting, so 20 becomes "- Rs 20.0" with the rupee string in place of Rs.
            val cashWalletRedeemed = orderDetail?.redeemedCash != null && orderDetail?.redeemedCash != 0.0f
            itemView.findViewById<TextView>(R.id.tvCashWalletRedeemed).setVisibleOrGone(cashWalletRedeemed)
            itemView.findViewById<TextView>(R.id.cashWalletRedeemed).setVisibleOrGone(cashWalletRedeemed)
            if (cashWalletRedeemed) {
                itemView.findViewById<TextView>(R.id.cashWalletRedeemed).apply {
                    text = "- ${this@OrderDetailAdapter.context.getString(R.string.Rs)} ${orderDetail?.redeemedCash ?: 0.0}"
                }
            }

            // The shipping info icon is always hidden, while the label and amount appear only for
            // a non-null, non-zero charge. The urgent-delivery block below follows the same
            // pattern.
            val shippingCharge = orderDetail?.shippingCharge != null && orderDetail?.shippingCharge != 0.0f
            itemView.findViewById<ImageView>(R.id.shippingChargeInfo).setVisibleOrGone(false)
            itemView.findViewById<TextView>(R.id.tvShippingCharge).setVisibleOrGone(shippingCharge)
            itemView.findViewById<TextView>(R.id.shippingCharge).setVisibleOrGone(shippingCharge)
            if (shippingCharge) {
                itemView.findViewById<TextView>(R.id.shippingCharge).apply {
                    text = this@OrderDetailAdapter.context.getString(R.string.amount,
                            String.format("%.2f", orderDetail?.shippingCharge))
                }
            }

            val urgentDeliveryCharge = orderDetail?.urgentDeliveryCharge != null && orderDetail?.urgentDeliveryCharge != 0.0f
            itemView.findViewById<TextView>(R.id.tvUrgentDeliveryCharge).setVisibleOrGone(urgentDeliveryCharge)
            itemView.findViewById<ImageView>(R.id.urgentDeliveryInfo).setVisibleOrGone(false)
            itemView.findViewById<TextView>(R.id.urgentDelivery).setVisibleOrGone(urgentDeliveryCharge)
            if (urgentDeliveryCharge) {
                itemView.findViewById<TextView>(R.id.urgentDelivery).apply {
                    text = this@OrderDetailAdapter.context.getString(R.string.amount, String.format("%.2f", orderDetail?.urgentDeliveryCharge))
                }
            }

            val couponCode = orderDetail?.couponCode
            // The coupon discount line depends on the coupon code, not on the discount amount, so
            // a code with a zero discount still shows "0.00".
            val couponDiscount = !couponCode.isNullOrEmpty()
            if (couponDiscount) {
                itemView.findViewById<TextView>(R.id.tvCouponDiscount).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.couponDiscount).visibility = View.VISIBLE

                itemView.findViewById<TextView>(R.id.tvCouponDiscount).apply {
                    text = itemView.context.getString(R.string.coupon_discount_medicine, orderDetail?.couponCode)
                }

                itemView.findViewById<TextView>(R.id.couponDiscount).apply {
                    text = itemView.context.getString(R.string.discount_amount,
                            String.format(Locale.getDefault(), "%.2f", orderDetail?.couponDiscount))
                }
            } else {
                itemView.findViewById<TextView>(R.id.tvCouponDiscount).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.couponDiscount).visibility = View.GONE
            }


            // Amount paid through the gateway and the amount still due default to 0.0 when
            // missing.
            itemView.findViewById<TextView>(R.id.totalPaid).apply {
                text = this@OrderDetailAdapter.context.getString(R.string.amount,
                        String.format("%.2f", orderDetail?.gatewayAmount ?: 0.0).toString())
            }

            itemView.findViewById<TextView>(R.id.remainingAmount).apply {
                text = this@OrderDetailAdapter.context.getString(R.string.amount,
                        String.format("%.2f", orderDetail?.remainingPayableAmount ?: 0.0).toString())
            }

            itemView.findViewById<Button>(R.id.btn_add_atulya_lab).apply {
                setVisibleOrGone(false)
            }
        }
    }

    /**
     * Closing row naming the selling channel partner.
     */
    inner class FooterViewHolder(itemView: View) : SectionViewHolder(itemView) {

        override fun bind(group: Int, child: Int, position: Int) {
            // Calls the base bind first and then adds its own text and visibility changes.
            super.bind(group, child, position)
            itemView.findViewById<TextView>(R.id.tvChannelPartner).apply {
                // Uses the order's sellerName, or the generic channel_partner string when it is
                // null.
                text = this@OrderDetailAdapter.context.getString(R.string.order_confirm_sold_channel_partner,
                        orderDetail?.sellerName ?: this@OrderDetailAdapter.context.getString(R.string.channel_partner))
            }

            itemView.findViewById<Button>(R.id.btn_add_atulya).apply {
                setVisibleOrGone(false)
            }
        }
    }

    companion object
}
