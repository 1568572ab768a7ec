/*
 * Renders an order summary for one Cart as a RecyclerView list split into 13 fixed sections,
 * indexed 0 to 12, each with its own row layout. getGroupItemCount hides or shows a section by
 * returning zero or more rows, based on the current cart. getViewTypeForItem returns layout
 * resource ids as view types, and onCreateViewHolder maps those ids back to inner view holder
 * classes. Every holder reads the adapter's current cart when it binds, so assigning a new cart
 * rebinds the whole list. User actions go to OrderSummaryCallback, while some info icons open an
 * AlertDialog directly.
 */
package com.galvino.launch.ui.order.summary

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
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
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.models.Cart
import com.galvino.launch.data.models.DeliveryOption
import com.galvino.launch.data.models.ServiceType
import com.galvino.launch.data.persistence.StockAvailabilityStatus
import com.galvino.launch.ui.common.SectionedAdapter
import com.galvino.launch.ui.order.cart.CartPrescriptionAdapter
import com.galvino.launch.utility.ListDividerDecoration
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.DateUtils
import com.galvino.launch.utility.view.setVisibleOrGone
import java.util.Date
import java.util.Locale

class OrderSummaryAdapter(val context: Context, val preferences: AppPreferences, cart: Cart, val analytics: AnalyticsTracker) : SectionedAdapter<SectionedAdapter.SectionViewHolder>() {

    /**
     * Must be assigned before any row listener fires, since every click handler calls it without a
     * check; an unassigned lateinit throws when read.
     */
    lateinit var callback: OrderSummaryCallback
    /**
     * Assigning a new Cart calls notifyDataSetChanged, so section counts and every holder are
     * recomputed. Changing fields of the same Cart object in place does not refresh the list.
     */
    var cart: Cart = cart
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Section count; getViewTypeForItem and getGroupItemCount handle exactly the indices 0 to 12
     * that this value implies.
     */
    private val itemCount = 13
    override fun groupCount() = itemCount
    /**
     * The layout resource id doubles as the view type, which lets onCreateViewHolder inflate
     * viewType directly. Indices outside 0 to 12 return -1.
     */
    override fun getViewTypeForItem(groupIndex: Int, childIndex: Int, flatIndex: Int): Int {
        return when(groupIndex) {
            0-> R.layout.row_discount_card
            1-> R.layout.row_galvino_assured
            2-> R.layout.row_rx_verification
            3-> R.layout.row_confirmation_est_date
            4-> R.layout.row_confirmation_address
            5->R.layout.row_express_delivery
            6->R.layout.row_confirmation_coupon
            7 -> R.layout.row_confirmation_wallet
            8 -> R.layout.row_prescription_image
            9 -> R.layout.row_medicine_items_text
            10 -> R.layout.row_ordered_medicine
            11->R.layout.row_total_payable
            12->R.layout.row_confirm_footer
            else -> -1
        }
    }

    override fun bindItem(holder: SectionViewHolder, groupIndex: Int, childIndex: Int, flatIndex: Int) {
        holder.bind(groupIndex, childIndex, flatIndex)
    }

    /**
     * A count of 0 hides the section. Sections 0, 3, 4, 6, 7 and 12 always show one row, and
     * section 10 shows one row per cart item. Because a null list fails the `size == 0` checks,
     * sections 8, 9 and 11 still count one row when their list is null.
     */
    override fun getGroupItemCount(groupIndex: Int): Int {
        return when(groupIndex) {
            0,3,4, 6,7, 12 -> 1
            1 -> {
                if (cart.serviceType == ServiceType.LF_ASSURED.name)1 else 0
            }
            // The Rx row is hidden when there are no prescriptions and no doctor callback, or when
            // the cart is neither assured nor urgent. Example: serviceType LF_ASSURED,
            // deliveryOption NORMAL, two prescriptions. The first clause is false because the size
            // is 2, the second is false because the cart is assured, so the count is 1.
            2->{if (cart.prescriptions?.size == 0 && !cart.doctorCallback
                || (cart.serviceType != ServiceType.LF_ASSURED.name
                 && cart.deliveryOption != DeliveryOption.URGENT.name)) 0 else 1
            }
            // Express delivery is offered only when URGENT is among the cart's available delivery
            // options, whatever option is currently selected.
            5 -> { if (cart.availableDeliveryOption.contains(DeliveryOption.URGENT.name)) 1 else 0}
            8 -> { if (cart.prescriptions?.size == 0) 0 else 1}
            9-> {if (cart.item?.size == 0) 0 else 1}
            10->cart.item?.size ?:0
            11-> {if (cart.item?.size == 0) 0 else 1}
            else -> -1
        }
    }

    /**
     * Each layout id gets its matching holder class. Any other view type falls back to
     * DiscountCardViewHolder, inflated with that same id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            R.layout.row_confirm_footer -> ConfirmFooterViewHolder(inflater.inflate(viewType, parent, false))
            R.layout.row_confirmation_address -> AddressViewHolder(inflater.inflate(viewType, parent, false))
            R.layout.row_confirmation_coupon -> CouponViewHolder(inflater.inflate(viewType, parent, false))
            R.layout.row_confirmation_est_date -> DeliveryDateViewHolder(inflater.inflate(viewType, parent, false))
            R.layout.row_confirmation_wallet -> CarePointsWalletViewHolder(inflater.inflate(viewType, parent, false))
            R.layout.row_discount_card -> DiscountCardViewHolder(inflater.inflate(viewType, parent, false))
            R.layout.row_express_delivery -> ExpressDeliveryViewHolder(inflater.inflate(viewType, parent, false))
            R.layout.row_galvino_assured -> AssuredViewHolder(inflater.inflate(viewType, parent, false))
            R.layout.row_medicine_items_text -> MedicineTextViewHolder(inflater.inflate(viewType, parent, false))
            R.layout.row_ordered_medicine -> OrderedMedicineViewHolder(inflater.inflate(viewType, parent, false))
            R.layout.row_prescription_image -> PrescriptionViewHolder(inflater.inflate(viewType, parent, false))
            R.layout.row_rx_verification -> RxVerificationViewHolder(inflater.inflate(viewType, parent, false))
            R.layout.row_total_payable-> TotalPayableViewHolder(inflater.inflate(viewType, parent, false))
            else -> return DiscountCardViewHolder(inflater.inflate(viewType, parent, false))
        }
    }

    /**
     * Shows a fixed header string and reads nothing from the cart.
     */
    inner class DiscountCardViewHolder(itemView: View) : SectionViewHolder(itemView) {
        override fun bind(groupIndex: Int, childIndex: Int, flatIndex: Int) {
            itemView.findViewById<TextView>(R.id.tvOffer).text = context.getString(R.string.order_confirm_header_content)
        }
    }

    /**
     * The analytics event is logged in init, so it fires once per holder creation, not on every
     * bind. Rebinding a recycled holder does not log it again.
     */
    inner class AssuredViewHolder(itemView: View) : SectionViewHolder(itemView) {
        init {
            analytics.logSimpleEvent(AnalyticsTracker.DeliveryOptionEvent.ASSURED_APPLIED.name)
            itemView.findViewById<ImageView>(R.id.ivAssuredInfo).setOnClickListener {
                callback.onAssuredInfo()
            }
        }
    }

    /**
     * Urgent delivery takes precedence over the assured message. Any other combination leaves the
     * text empty.
     */
    inner class RxVerificationViewHolder(itemView: View) : SectionViewHolder(itemView) {
        override fun bind(groupIndex: Int, childIndex: Int, flatIndex: Int) {
            itemView.findViewById<TextView>(R.id.tvRx).text =
                when {
                    cart.deliveryOption == DeliveryOption.URGENT.name -> context.getString(R.string.rx_verification_urgent)
                    cart.deliveryOption == DeliveryOption.NORMAL.name && cart.serviceType == ServiceType.LF_ASSURED.name -> context.getString(R.string.rx_verification_assured)
                    else -> ""
                }
        }
    }

    inner class DeliveryDateViewHolder(itemView: View) : SectionViewHolder(itemView) {
        override fun bind(groupIndex: Int, childIndex: Int, flatIndex: Int) {
            // estimateDeliveryDate is taken as epoch milliseconds. When it is null, the current
            // time is formatted instead, so the row shows today's date.
            itemView.findViewById<TextView>(R.id.tvDeliveryDate).text = DateUtils.dateFormat.format(cart.estimateDeliveryDate?.let { Date(it) } ?: Date(System.currentTimeMillis()))
            // Set in bind, so each bind replaces the previous listener on the same view.
            itemView.findViewById<TextView>(R.id.tvHowItWorks).setOnClickListener {
                callback.onHowItWorks()
            }
        }
    }

    inner class AddressViewHolder(itemView: View) : SectionViewHolder(itemView) {
        init {
            itemView.findViewById<TextView>(R.id.tvEdit).setOnClickListener {
                callback.onAddressEdit()
            }
            // Converts 16 dp to pixels for horizontal padding only. With a density of 2.0 this
            // gives 32 px on the left and right and 0 on the top and bottom.
            val y = itemView.context.resources.displayMetrics.density
            val px = (16 * y).toInt()
            itemView.findViewById<ConstraintLayout>(R.id.addressContainer).setPadding(px, 0, px, 0)
        }

        override fun bind(groupIndex: Int, childIndex: Int, flatIndex: Int) {
            val address = cart.shippingAddress
            // When a full name exists, it goes on the first line, followed by the address's string
            // form. Otherwise only the string form is shown.
            itemView.findViewById<TextView>(R.id.tvAddress).text = address?.fullName?.let { "$it\n$address" }
                ?: address.toString()

        }
    }

    inner class ExpressDeliveryViewHolder(itemView: View) : SectionViewHolder(itemView) {
        init {
            // A tap on the row flips the checkbox itself, then reports URGENT or NORMAL based on
            // the new checked state.
            itemView.setOnClickListener {
                itemView.findViewById<CheckBox>(R.id.cbExpressDelivery).isChecked = !itemView.findViewById<CheckBox>(R.id.cbExpressDelivery).isChecked
                callback.onDeliveryOptionSelected((if (itemView.findViewById<CheckBox>(R.id.cbExpressDelivery).isChecked) DeliveryOption.URGENT else DeliveryOption.NORMAL).name, itemView)
            }
            // A direct tap on the checkbox has already toggled it before this listener runs, so
            // the reported option matches the new state.
            itemView.findViewById<CheckBox>(R.id.cbExpressDelivery).setOnClickListener {
                callback.onDeliveryOptionSelected((if (itemView.findViewById<CheckBox>(R.id.cbExpressDelivery).isChecked) DeliveryOption.URGENT else DeliveryOption.NORMAL).name, itemView)
            }
            itemView.findViewById<ImageView>(R.id.ivExpressInfo).setOnClickListener {
                callback.onExpressInfo()
            }
        }

        override fun bind(groupIndex: Int, childIndex: Int, flatIndex: Int) {
            super.bind(groupIndex, childIndex, flatIndex)
            // The checked state is reset from the cart on every bind. If the callback does not
            // change cart.deliveryOption, the next rebind reverts the checkbox.
            itemView.findViewById<CheckBox>(R.id.cbExpressDelivery).isChecked = cart.deliveryOption == DeliveryOption.URGENT.name
        }
    }

    inner class CouponViewHolder(itemView: View) : SectionViewHolder(itemView) {
        init {
            // The edit link passes true. The "have coupon" button in bind passes false, so the
            // host can tell the two entry points apart.
            itemView.findViewById<TextView>(R.id.tvCouponEdit).setOnClickListener { callback.onCouponEditToggled(true) }
            itemView.findViewById<ImageView>(R.id.ivCouponInfo).setOnClickListener {
                // The dialog reads shortCouponDescription when clicked, so it reflects the cart
                // assigned at that moment rather than at bind time.
                AlertDialog.Builder(context).create().run {
                    setTitle("Coupon Info")
                    setMessage(cart.shortCouponDescription)
                    setButton(AlertDialog.BUTTON_POSITIVE, this@OrderSummaryAdapter.context.getString(R.string.text_ok)) { _, _ -> dismiss() }
                    show()
                }
            }

        }

        override fun bind(groupIndex: Int, childIndex: Int, flatIndex: Int) {
            // With no coupon code, only the "have coupon" button is shown. With a code, the button
            // is hidden and the code group and edit link are shown.
            if (cart.couponCode.isNullOrEmpty()) {
                itemView.findViewById<Button>(R.id.btnHaveCoupon).setVisibleOrGone(true)
                itemView.findViewById<Group>(R.id.groupCouponView).setVisibleOrGone(false)
                itemView.findViewById<TextView>(R.id.tvCouponEdit).setVisibleOrGone(false)

                itemView.findViewById<Button>(R.id.btnHaveCoupon).setOnClickListener { callback.onCouponEditToggled(false) }
            } else {
                // Logged on every bind that has a coupon, so reassigning the cart logs again. A
                // couponAutoApplied of false or null both log the error event.
                analytics.logSimpleEvent(if (cart.couponAutoApplied == true) "ODR_SUM_AUTO_COUPON_SUCCESS" else "ODR_SUM_AUTO_COUPON_ERROR")
                itemView.findViewById<Button>(R.id.btnHaveCoupon).setVisibleOrGone(false)
                itemView.findViewById<Group>(R.id.groupCouponView).setVisibleOrGone(true)
                itemView.findViewById<TextView>(R.id.tvCouponEdit).setVisibleOrGone(true)
                itemView.findViewById<TextView>(R.id.tvCouponCodeValue).text = cart.couponCode
                // The info icon, and so its dialog, is available only when there is a description
                // to show.
                itemView.findViewById<ImageView>(R.id.ivCouponInfo).setVisibleOrGone(!cart.shortCouponDescription.isNullOrEmpty())
            }
        }
    }

    inner class CarePointsWalletViewHolder(itemView: View) : SectionViewHolder(itemView) {
        init {
            itemView.findViewById<ImageView>(R.id.carePointsInfo).setOnClickListener {
                AlertDialog.Builder(context).create().run {
                    setTitle(this@OrderSummaryAdapter.context.getString(R.string.order_confirmation_care_points_redeemed))
                    // discountPercent is read from preferences at click time and substituted into
                    // the message string.
                    setMessage(this@OrderSummaryAdapter.context.getString(R.string.order_care_points_discount_text, preferences.discountPercent))
                    setButton(AlertDialog.BUTTON_POSITIVE, this@OrderSummaryAdapter.context.getString(R.string.text_ok)) { _, _ -> dismiss() }
                    show()
                }
            }

            itemView.findViewById<ImageView>(R.id.cashWalletInfo).setOnClickListener {
                AlertDialog.Builder(context).create().run {
                    setTitle(this@OrderSummaryAdapter.context.getString(R.string.care_points_plus_available))
                    setMessage(this@OrderSummaryAdapter.context.getString(R.string.care_points_plus_available_info))
                    setButton(AlertDialog.BUTTON_POSITIVE, this@OrderSummaryAdapter.context.getString(R.string.text_ok)) { _, _ -> dismiss() }
                    show()
                }
            }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(groupIndex: Int, childIndex: Int, flatIndex: Int) {
            itemView.findViewById<TextView>(R.id.tvCarePoint).text = context.getString(R.string.order_confirmation_care_points_redeemed)
            // Care points are truncated toward zero, so 12.9 shows "12" and null shows "0".
            itemView.findViewById<TextView>(R.id.tvCarePointRedeem).text = (cart.availableCarePoints ?: 0.0f).toInt().toString()

            itemView.findViewById<TextView>(R.id.tvCashWallet).text = context.getString(R.string.care_points_plus_available)
            // Cash is formatted with two decimals in the default locale, so 5.5 shows as the Rs
            // string, a space, then "5.50". Null shows as 0.00.
            itemView.findViewById<TextView>(R.id.tvCashWalletRedeem).text = context.getString(R.string.Rs) + " " + String.format("%.2f", cart.availableCash ?: 0.0f)
        }
    }

    inner class PrescriptionViewHolder(itemView: View) : SectionViewHolder(itemView) {

        /**
         * The divider is added once per holder here. Adding it in bind would stack another
         * decoration on every rebind.
         */
        init {
            // Get divider Drawable from resources.
            val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_sample)
            val dividerItemDecoration = ListDividerDecoration(dividerDrawable)
            // Add decoration for dividers between list items
            itemView.findViewById<RecyclerView>(R.id.rvPrescriptions).addItemDecoration(dividerItemDecoration)
        }

        override fun bind(groupIndex: Int, childIndex: Int, flatIndex: Int) {
            // A null list is treated as empty and the whole block is hidden. This covers section
            // 8, which still counts one row when prescriptions is null.
            val prescriptions = cart.prescriptions ?: emptyList()
            if (prescriptions.isEmpty()) {
                itemView.findViewById<ConstraintLayout>(R.id.prescriptionLayout).setVisibleOrGone(false)
                itemView.findViewById<RecyclerView>(R.id.rvPrescriptions).setVisibleOrGone(false)
                return
            }
            itemView.findViewById<ConstraintLayout>(R.id.prescriptionLayout).setVisibleOrGone(true)
            itemView.findViewById<RecyclerView>(R.id.rvPrescriptions).setVisibleOrGone(true)

            // A new adapter is built on every bind from the current list, with deletion turned
            // off.
            val prescriptionAdapter = CartPrescriptionAdapter(context, prescriptions, null, allowDelete = false)
            itemView.findViewById<TextView>(R.id.tvPrescriptions).text = context.getString(R.string.text_prescription)
            itemView.findViewById<RecyclerView>(R.id.rvPrescriptions).run {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = prescriptionAdapter
            }
        }
    }

    /**
     * Static label row with no bind logic of its own.
     */
    inner class MedicineTextViewHolder(itemView: View) : SectionViewHolder(itemView)

    inner class OrderedMedicineViewHolder(itemView: View) : SectionViewHolder(itemView) {
        override fun bind(groupIndex: Int, childIndex: Int, flatIndex: Int) {
            // childIndex indexes cart.item directly. Section 10's count equals the item list size,
            // so the index stays in range for the cart that produced that count.
            val cartItem = cart.item?.get(childIndex)
            cartItem?.let {
                itemView.findViewById<TextView>(R.id.tvMedicineDescription).text = String.format("X %s", cartItem.quantity)
                itemView.findViewById<TextView>(R.id.tvMedicineName).text = cartItem.name
                itemView.findViewById<TextView>(R.id.tvMedicinePrice).text = context.getString(R.string.amount, String.format(Locale.getDefault(), "%.2f", cartItem.mrp))
                // A null, empty or blank brand shows "NA".
                itemView.findViewById<TextView>(R.id.tvBrandName).text = if (!cartItem.brand.isNullOrBlank()) cartItem.brand else "NA"
                val pack_type = cartItem.type ?: ""
                // Example: type null and perPackQty 10 gives "NA | 10 ", with a trailing space.
                itemView.findViewById<TextView>(R.id.tvPackType).text = String.format("%s | %s ", pack_type.ifEmpty { "NA" }, cartItem.perPackQty)
                itemView.findViewById<ImageView>(R.id.ivLFAssured).setVisibleOrGone(cartItem.availableServiceType == ServiceType.LF_ASSURED.name)
                itemView.findViewById<ImageView>(R.id.ivLFUrgent).setVisibleOrGone(cartItem.availableDeliveryOption == DeliveryOption.URGENT.name)
                // An urgent item shows same-day delivery. Otherwise an item that is not in stock
                // shows only the latest day, and an in-stock item shows the min to max day range.
                itemView.findViewById<TextView>(R.id.tvDeliveryDays).text = when {
                    cartItem.availableDeliveryOption == DeliveryOption.URGENT.name -> context.getString(R.string.delivery_by_today)
                    cartItem.stockAvailability != StockAvailabilityStatus.IN_STOCK.name -> context.getString(R.string.delivery_by, cartItem.maxDeliveryDay)
                    else -> context.getString(R.string.delivery_days, cartItem.minDeliveryDay, cartItem.maxDeliveryDay)
                }
            }
        }
    }

    inner class TotalPayableViewHolder(itemView: View) : SectionViewHolder(itemView) {
        init {
            itemView.findViewById<ImageView>(R.id.shippingChargeInfo).setOnClickListener {
                // The dialog opens only for a non-zero, non-null shipping fee, the same condition
                // bind uses to show this icon. The message is filled with the fee and
                // minMrpShippingFee.
                if(cart.shippingFee != null && cart.shippingFee != 0f){
                    AlertDialog.Builder(context).create().run {
                        setTitle(this@OrderSummaryAdapter.context.getString(R.string.shipping_charge))
                        setMessage(this@OrderSummaryAdapter.context.getString(R.string.shipping_charge_info_text, cart.shippingFee, cart.minMrpShippingFee))
                        setButton(AlertDialog.BUTTON_POSITIVE, this@OrderSummaryAdapter.context.getString(R.string.text_ok)) { _, _ ->
                            dismiss() }
                        show()
                    }
                }
            }
            // Forwards to the host only when an urgent charge applies, matching the visibility
            // rule in bind.
            itemView.findViewById<ImageView>(R.id.urgentDeliveryInfo).setOnClickListener {
                if(cart.urgentDeliveryCharge != null && cart.urgentDeliveryCharge != 0f){
                    callback.onUrgentDeliveryInfo()
                }
            }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(groupIndex: Int, childIndex: Int, flatIndex: Int) {

            // Paid, remaining-amount and lab-button views in this layout are always hidden on this
            // screen.
            itemView.findViewById<TextView>(R.id.tvTotalPaid).setVisibleOrGone(false)
            itemView.findViewById<TextView>(R.id.totalPaid).setVisibleOrGone(false)
            itemView.findViewById<TextView>(R.id.tvRemainingAmount).setVisibleOrGone(false)
            itemView.findViewById<TextView>(R.id.remainingAmount).setVisibleOrGone(false)
            itemView.findViewById<Button>(R.id.btn_add_atulya_lab).setVisibleOrGone(false)

            //Sub Total
            itemView.findViewById<TextView>(R.id.subTotal).text = context.getString(R.string.amount, String.format("%.2f",cart.totalMrp))
            // Uses the discount_amount string rather than amount, unlike the subtotal and total
            // rows.
            itemView.findViewById<TextView>(R.id.discount).text = context.getString(R.string.discount_amount, String.format("%.2f",cart.discount))
            //Total Payable, never below zero
            itemView.findViewById<TextView>(R.id.total).text = context.getString(R.string.amount, String.format("%.2f",if(cart.totalPayableAmount<0) 0.0 else cart.totalPayableAmount))

            // Cashback rows are shown only for amounts of at least 1, so 0.5 is hidden. The texts
            // below are set whether or not the rows are visible.
            if((cart.coupon_cashback ?: 0.0f) < 1){
                itemView.findViewById<TextView>(R.id.cashback_avail).setVisibleOrGone(false)
                itemView.findViewById<TextView>(R.id.tv_cashback_avail).setVisibleOrGone(false)
            } else {
                itemView.findViewById<TextView>(R.id.cashback_avail).setVisibleOrGone(true)
                itemView.findViewById<TextView>(R.id.tv_cashback_avail).setVisibleOrGone(true)
            }
            if((cart.redeemable_coupon_cashback ?: 0.0f) < 1){
                itemView.findViewById<TextView>(R.id.cashback_redeemed).setVisibleOrGone(false)
                itemView.findViewById<TextView>(R.id.tv_cashback_redeemed).setVisibleOrGone(false)
            } else {
                itemView.findViewById<TextView>(R.id.cashback_redeemed).setVisibleOrGone(true)
                itemView.findViewById<TextView>(R.id.tv_cashback_redeemed).setVisibleOrGone(true)
            }

            itemView.findViewById<TextView>(R.id.cashback_avail).text = context.getString(R.string.amount, String.format("%.2f",cart.coupon_cashback))
            itemView.findViewById<TextView>(R.id.cashback_redeemed).text = context.getString(R.string.amount, String.format("%.2f",cart.redeemable_coupon_cashback))
            itemView.findViewById<TextView>(R.id.tv_redemable_line).text = context.getString(R.string.cashback_redeemable_on_lab)

            //Total discount
            itemView.findViewById<TextView>(R.id.totalDiscRupee).text = context.getString(R.string.amount, String.format("%.2f", cart.effective_total_discount))
            //Total discount%
            itemView.findViewById<TextView>(R.id.totalDiscPercent).text = cart.effective_total_discount_percentage.toString() + "%"

            // Null or zero redeemed care points hide both the label and the value.
            val showCarePointRedeemed = cart.redeemableCarePoints != null && cart.redeemableCarePoints != 0L
            itemView.findViewById<TextView>(R.id.tvCarePointRedeemed).setVisibleOrGone(showCarePointRedeemed)
            itemView.findViewById<TextView>(R.id.carePointRedeemed).setVisibleOrGone(showCarePointRedeemed)
            if (showCarePointRedeemed) {
                // Shown as "- " followed by the whole number of points.
                itemView.findViewById<TextView>(R.id.carePointRedeemed).text = "- " + (cart.redeemableCarePoints ?: 0L)
            }

            // Null or zero redeemed cash hides the row.
            val showCashWalletRedeemed = cart.redeemableCash != null && cart.redeemableCash != 0.0f
            itemView.findViewById<TextView>(R.id.tvCashWalletRedeemed).setVisibleOrGone(showCashWalletRedeemed)
            itemView.findViewById<TextView>(R.id.cashWalletRedeemed).setVisibleOrGone(showCashWalletRedeemed)
            if (showCashWalletRedeemed) {
                // The amount is appended as a raw float rather than two-decimal formatted, so 25.5
                // shows as "25.5".
                itemView.findViewById<TextView>(R.id.cashWalletRedeemed).text = "- " + context.getString(R.string.Rs) + " " + (cart.redeemableCash ?: 0.0)
            }

            // The label, info icon and value are hidden together for a null or zero fee, and this
            // keeps the click guard in init consistent.
            val showShippingCharge = cart.shippingFee != null && cart.shippingFee != 0f
            itemView.findViewById<TextView>(R.id.tvShippingCharge).setVisibleOrGone(showShippingCharge)
            itemView.findViewById<ImageView>(R.id.shippingChargeInfo).setVisibleOrGone(showShippingCharge)
            itemView.findViewById<TextView>(R.id.shippingCharge).setVisibleOrGone(showShippingCharge)
            if (showShippingCharge) {
                itemView.findViewById<TextView>(R.id.shippingCharge).text = context.getString(R.string.amount, String.format("%.2f",cart.shippingFee))
            }

            // Same show-or-hide rule as shipping, applied to the urgent delivery charge.
            val showUrgentDelivery = cart.urgentDeliveryCharge != null && cart.urgentDeliveryCharge != 0f
            itemView.findViewById<TextView>(R.id.tvUrgentDeliveryCharge).setVisibleOrGone(showUrgentDelivery)
            itemView.findViewById<ImageView>(R.id.urgentDeliveryInfo).setVisibleOrGone(showUrgentDelivery)
            itemView.findViewById<TextView>(R.id.urgentDelivery).setVisibleOrGone(showUrgentDelivery)
            if (showUrgentDelivery) {
                itemView.findViewById<TextView>(R.id.urgentDelivery).text = context.getString(R.string.amount, String.format("%.2f",cart.urgentDeliveryCharge))
            }

            //Only Coupon
            if (!cart.couponCode.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.couponDiscount).setVisibleOrGone(true)
                // The coupon discount rows appear only when a code is present, and the label
                // includes that code.
                itemView.findViewById<TextView>(R.id.couponDiscount).text = itemView.context.getString(R.string.discount_amount, String.format("%.2f",cart.couponDiscount))
                itemView.findViewById<TextView>(R.id.tvCouponDiscount).setVisibleOrGone(true)
                itemView.findViewById<TextView>(R.id.tvCouponDiscount).text = itemView.context.getString(R.string.coupon_discount_medicine,cart.couponCode)
            }else{
                itemView.findViewById<TextView>(R.id.tvCouponDiscount).setVisibleOrGone(false)
                itemView.findViewById<TextView>(R.id.couponDiscount).setVisibleOrGone(false)
            }

        }
    }

    inner class ConfirmFooterViewHolder(itemView: View) : SectionViewHolder(itemView) {
        override fun bind(groupIndex: Int, childIndex: Int, flatIndex: Int) {
            super.bind(groupIndex, childIndex, flatIndex)
            // Falls back to the generic channel partner string when the seller detail or its name
            // is null.
            val retailFacilityName = cart.sellerDetail?.retailFaciltyName ?: context.getString(R.string.channel_partner)
            itemView.findViewById<TextView>(R.id.tvChannelPartner).text = context.getString(R.string.order_confirm_sold_channel_partner, retailFacilityName)
            // Reassigned on each bind, so only the latest listener is active.
            itemView.findViewById<Button>(R.id.btn_add_atulya).setOnClickListener {
                callback.onAddLabClicked()
            }
        }
    }

    /**
     * Implemented by the host screen to carry out every action that changes the cart or opens
     * another screen. onDeliveryOptionSelected receives the enum name and the tapped row view.
     */
    interface OrderSummaryCallback {
        fun onDeliveryOptionSelected(deliveryOption: String, itemView: View)
        fun onCouponEditToggled(isApply: Boolean)
        fun onAddressEdit()
        fun onUrgentDeliveryInfo()
        fun onAddLabClicked()

        fun onAssuredInfo()
        fun onExpressInfo()
        fun onHowItWorks()
    }
}
