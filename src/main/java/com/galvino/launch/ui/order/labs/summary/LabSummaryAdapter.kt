/*
 * Adapts a lab order's cart into a fixed six-group sectioned list: bindCart stores the cart,
 * derives the ordered distinct patient ids and each patient's items, and refreshes the whole list.
 * Each group maps to one layout id, which also serves as the view type, and onCreateViewHolder
 * turns that layout back into a matching holder. Holders read the shared cart field when they bind
 * or are clicked, and report user actions through callback, consultationCheckListener and
 * removeItemListener. Some holder constructors use callback and removeItemListener, so these
 * should be set before the list creates holders. trackEvent logs every tracked event twice, once
 * plainly and once tagged with the adapter's flow.
 */
package com.galvino.launch.ui.order.labs.summary

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.support.constraint.Group
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.analytics.AnalyticsTracker.LabEvent
import com.galvino.launch.data.models.Cart
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.ui.common.SectionedAdapter
import com.galvino.launch.ui.common.SectionedAdapter.SectionViewHolder
import com.galvino.launch.ui.widget.InnerRecyclerView
import com.galvino.launch.ui.widget.PrefixEditText
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.DateUtils
import com.galvino.launch.utility.view.EditTextFlow
import com.galvino.launch.utility.view.textChanges
import com.galvino.launch.utility.view.setVisibleOrGone
import io.reactivex.Flowable
import timber.log.Timber
import java.util.LinkedHashMap

class LabSummaryAdapter(
        private val context: Context,
        preferences: AppPreferences,
        private val analytics: AnalyticsTracker,
        private val flow: AnalyticsTracker.FlowType
) : SectionedAdapter<SectionViewHolder>() {
    fun getCart() = cart
    fun getContext() = context
    fun getAnalytics() = analytics

    /**
     * Returns whether the new checked state is accepted; any result other than true, including a
     * null listener, forces the box back to unchecked.
     */
    var consultationCheckListener: ((Boolean) -> Boolean)? = null
    /**
     * Copied into each LabPatientViewHolder's inner list when that holder is created, so a later
     * reassignment only reaches holders created afterwards.
     */
    var removeItemListener: ((CartItem) -> Unit)? = null
    private var cart: Cart? = null
    /**
     * Distinct patient ids in the order they first appear in the cart, indexed by item position in
     * group 4; a null id is a valid entry.
     */
    private val patientIds = mutableListOf<Long?>()
    /**
     * Read only in LabPatientViewHolder.bind; with no cart, group 4 has zero rows, so that bind
     * never runs before bindCart sets this.
     */
    private lateinit var mapOfPatientIdAndCartItemList: Map<Long?, List<CartItem>>
    /**
     * Returned as the group count; getGroupItemCount and getViewTypeForItem handle groups 0 to 5
     * only.
     */
    private val viewTypeCount = 6
    /**
     * Inserted into the delivery condition text and shown as the physical report charge.
     */
    var reportNote = "10"
    /**
     * Used by click handlers and by ContactViewHolder's constructor, so it must be set before
     * those holders exist.
     */
    lateinit var callback: Callback

    fun bindCart(cart: Cart?) {
        this.cart = cart
        patientIds.clear()
        // distinctBy keeps the first item for each patient id, in cart order, and then the id is
        // taken; items with ids 7, 3, 7, null give [7, 3, null]. A null cart or item list gives an
        // empty list.
        patientIds.addAll(cart?.item?.asSequence()?.distinctBy(PatientIdKeySelector)?.map(PatientIdMapper)?.toList() ?: listOf())
        // groupBy keeps first-appearance key order, so the same items give {7: [first, third], 3:
        // [second], null: [fourth]}, whose keys match patientIds.
        this.mapOfPatientIdAndCartItemList = cart?.item?.asSequence()?.groupBy { it.patientId } ?: LinkedHashMap()
        // A full refresh is needed because the patient group's row count can change with the cart.
        notifyDataSetChanged()
    }

    override fun groupCount(): Int {
        return viewTypeCount
    }

    override fun getGroupItemCount(group: Int): Int {
        return when (group) {
            // Pick-up slot row and address row
            0 -> 2
            1 -> 1
            2 -> {
                1
            }
            3 -> {
                1
            }
            // One row per patient
            4 -> {
                // Counts distinct ids the same way bindCart does, so item indexes in this group
                // line up with patientIds; unknown groups return -1.
                cart?.item?.distinctBy { it.patientId }?.size ?: 0
            }
            5 -> 1
            else -> -1
        }
    }

    /**
     * Layout ids double as view types, letting onCreateViewHolder inflate the viewType directly.
     */
    override fun getViewTypeForItem(group: Int, item: Int, position: Int): Int {
        return when (group) {
            0 -> R.layout.row_confirmation_address
            1 -> R.layout.row_physical_delivery_option
            2 -> {
                R.layout.row_input_details
            }
            3 -> {
                R.layout.row_confirmation_coupon
            }
            4 -> {
                R.layout.row_lab_patient_rv
            }
            5 -> R.layout.row_total_payable
            else -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.row_confirmation_address -> AddressViewHolder(inflater.inflate(viewType, parent, false))
            R.layout.row_physical_delivery_option -> PhysicalDeliveryViewHolder(inflater.inflate(viewType, parent, false))
            R.layout.row_input_details -> ContactViewHolder(inflater.inflate(viewType, parent, false))
            R.layout.row_confirmation_coupon -> CouponViewHolder(inflater.inflate(viewType, parent, false))
            R.layout.row_total_payable -> TotalPayableViewHolder(inflater.inflate(viewType, parent, false))
            R.layout.row_lab_patient_rv -> LabPatientViewHolder(inflater.inflate(viewType, parent, false))
            else -> {
                // Only reached by a view type not listed above; it still inflates viewType as a
                // layout and wraps it as a coupon row.
                CouponViewHolder(inflater.inflate(viewType, parent, false))
            }
        }
    }

    interface Callback {
        fun onContactFieldsChanged(mobileNumberObs: Flowable<EditTextFlow>, emailObs: Flowable<EditTextFlow>)
        fun onCouponAction(edit: Boolean)
        fun onSlotEdit()
        fun onDeliveryAddressEdit()
        fun onAddLab()
        fun onUrgentDeliveryInfo()
    }

    inner class CouponViewHolder(b: View) : SectionViewHolder(b) {
        init {
            // Editing an applied coupon reports true to onCouponAction, while entering a new one
            // below reports false.
            b.findViewById<TextView>(R.id.tvCouponEdit).setOnClickListener {
                trackEvent(LabEvent.LAB_SMRY_CUPN_EDIT.name)
                callback.onCouponAction(true)
            }

            b.findViewById<ImageView>(R.id.ivCouponInfo).setOnClickListener {
                // A new dialog is built on each click, and the description is read from the cart
                // at click time.
                val dialog = AlertDialog.Builder(context).create()
                dialog.setTitle(b.context.getString(R.string.order_detail_coupon_info))
                dialog.setMessage(cart?.shortCouponDescription)
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.text_ok), CouponInfoDismissListener(dialog))
                dialog.show()
            }
            b.findViewById<Button>(R.id.btnHaveCoupon).setOnClickListener {
                trackEvent(LabEvent.LAB_SMRY_CUPN_NEW.name)
                callback.onCouponAction(false)
            }
        }

        /**
         * setVisibleOrGone(true) is passed where the view is meant to show, e.g. the have-coupon button
         * when no code is applied. The same convention holds throughout this file.
         */
        override fun bind(group: Int, item: Int, position: Int) {
            // A null or empty code shows only the have-coupon button and hides the applied-code
            // views.
            if (cart?.couponCode.isNullOrEmpty()) {
                itemView.findViewById<Button>(R.id.btnHaveCoupon).setVisibleOrGone(true)
                itemView.findViewById<Group>(R.id.groupCouponView).setVisibleOrGone(false)
                itemView.findViewById<TextView>(R.id.tvCouponEdit).setVisibleOrGone(false)
            } else {
                // Logged on every bind with a code present; couponAutoApplied null or false logs
                // the error event and only true logs success.
                analytics.logSimpleEvent(
                        if (cart?.couponAutoApplied == true) {
                            "ODR_SUM_AUTO_COUPON_SUCCESS"
                        } else {
                            "ODR_SUM_AUTO_COUPON_ERROR"
                        }
                )

                itemView.findViewById<Button>(R.id.btnHaveCoupon).setVisibleOrGone(false)
                itemView.findViewById<Group>(R.id.groupCouponView).setVisibleOrGone(true)
                itemView.findViewById<TextView>(R.id.tvCouponEdit).setVisibleOrGone(true)
                itemView.findViewById<TextView>(R.id.tvCouponCodeValue).text = cart?.couponCode
                // The info icon appears only when there is a description for its dialog to show.
                itemView.findViewById<ImageView>(R.id.ivCouponInfo).setVisibleOrGone(!cart?.shortCouponDescription.isNullOrEmpty())
            }
        }
    }

    inner class AddressViewHolder(itemView: View) : SectionViewHolder(itemView) {
        init {
            itemView.findViewById<TextView>(R.id.tvEdit).setOnClickListener {
                // The choice depends on adapterPosition, not on the item index: position 1 edits
                // the booking address and any other position edits the slot.
                if (adapterPosition == 1) {
                    callback.onDeliveryAddressEdit()
                } else {
                    callback.onSlotEdit()
                }
            }
        }

        override fun bind(group: Int, item: Int, position: Int) {
            // Position 0 gets the pick-up slot title and position 1 the booking address title; any
            // other position keeps the existing title text.
            if (adapterPosition == 0) {
                itemView.findViewById<TextView>(R.id.tvDeliveryAddress).text = itemView.context.getString(R.string.booking_summary_pick_up_slot)
            } else if (adapterPosition == 1) {
                itemView.findViewById<TextView>(R.id.tvDeliveryAddress).text = itemView.context.getString(R.string.lab_order_detail_booking_address)
            }
            // The address row puts fullName on its own line above the address when fullName is
            // non-null; the slot row shows the formatted appointment date above the slot.
            itemView.findViewById<TextView>(R.id.tvAddress).text =
                    if (adapterPosition == 1) {
                        if (cart?.shippingAddress?.fullName == null) {
                            cart?.shippingAddress.toString()
                        } else {
                            "${cart?.shippingAddress?.fullName}\n${cart?.shippingAddress}"
                        }
                    } else {
                        "${DateUtils.formatDate(cart?.appointmentDate)}\n${cart?.appointmentSlot}"
                    }
        }
    }

    inner class PhysicalDeliveryViewHolder(itemView: View) : SectionViewHolder(itemView) {
        init {
            itemView.findViewById<CheckBox>(R.id.cbDoctorConsultation).setOnCheckedChangeListener { _, isChecked ->
                // The listener may veto the opt-in, which unchecks the box again
                if (consultationCheckListener?.invoke(isChecked) != true) {
                    itemView.findViewById<CheckBox>(R.id.cbDoctorConsultation).isChecked = false
                }
                // The opt-in event is tracked only if the box is still checked after the
                // listener's decision.
                if (itemView.findViewById<CheckBox>(R.id.cbDoctorConsultation).isChecked) {
                    trackEvent(LabEvent.LAB_SMRY_OPT_IN_REPORT.name)
                }
            }
        }

        override fun bind(group: Int, item: Int, position: Int) {
            cart?.let {
                // The change listener is attached in init, so this assignment also calls it
                // whenever the stored value differs from the box's state.
                itemView.findViewById<CheckBox>(R.id.cbDoctorConsultation).isChecked = it.reportHardCopyRequired
                // Fills the text with the minimum and maximum delivery days and reportNote, all
                // passed as strings.
                itemView.findViewById<TextView>(R.id.tvReportDeliveryCondition).text = itemView.context.getString(R.string.physical_report_delivery_text, it.estimateMinDeliveryDay.toString(), it.estimateMaxDeliveryDay.toString(), reportNote)
            }
        }
    }

    inner class ContactViewHolder(itemView: View) : SectionViewHolder(itemView) {
        init {
            try {
                // Each new holder hands the callback two fresh streams: the mobile one passes
                // AFTER events with exactly ten characters, and the email one passes AFTER events.
                // Each passing event is tracked, but Rx runs doOnNext only once something
                // subscribes.
                callback.onContactFieldsChanged(itemView.findViewById<PrefixEditText>(R.id.etMobileNo).textChanges().filter(MobileTextValidFilter).doOnNext { trackEvent(LabEvent.LAB_SMRY_MOBILE.name) },
                        itemView.findViewById<EditText>(R.id.etEmailAddress).textChanges().filter(EmailTextValidFilter).doOnNext { trackEvent(LabEvent.LAB_SMRY_EMAIL.name) })
            } catch (exception: Exception) {
                // Any exception from the view lookups or the callback, including an unset lateinit
                // callback, is logged and not thrown, and the row is still created.
                Timber.e(exception, "Edit-text not initialised crash")
            }
        }

        override fun bind(group: Int, item: Int, position: Int) {
            // The mobile number comes from the shipping address and the email from the cart; a
            // null source leaves the field's current text unchanged.
            cart?.shippingAddress?.let {
                itemView.findViewById<PrefixEditText>(R.id.etMobileNo).setText(it.mobile)
            }
            cart?.email?.also {
                itemView.findViewById<EditText>(R.id.etEmailAddress).setText(it)
            }
        }
    }

    inner class TotalPayableViewHolder(itemView: View) : SectionViewHolder(itemView) {
        init {
            itemView.findViewById<ImageView>(R.id.shippingChargeInfo).setOnClickListener {
                // The shipping dialog opens only for a non-null, non-zero fee and formats that fee
                // together with minMrpShippingFee.
                if (cart?.shippingFee == null || cart?.shippingFee == 0f) {
                    return@setOnClickListener
                }
                val dialog = AlertDialog.Builder(context).create()
                dialog.setTitle(context.getString(R.string.shipping_charge))
                dialog.setMessage(context.getString(R.string.shipping_charge_info_text, cart?.shippingFee, cart?.minMrpShippingFee))
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.text_ok), ShippingInfoDismissListener(dialog))
                dialog.show()
            }

            itemView.findViewById<ImageView>(R.id.urgentDeliveryInfo).setOnClickListener {
                // Urgent delivery info is handed to the callback only when that charge is non-null
                // and non-zero.
                if (cart?.urgentDeliveryCharge == null || cart?.urgentDeliveryCharge == 0f) {
                    return@setOnClickListener
                }
                callback.onUrgentDeliveryInfo()
            }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(group: Int, item: Int, position: Int) {
            // The total-paid and remaining-amount rows are hidden on every bind.
            itemView.findViewById<TextView>(R.id.tvTotalPaid).setVisibleOrGone(false)
            itemView.findViewById<TextView>(R.id.totalPaid).setVisibleOrGone(false)
            itemView.findViewById<TextView>(R.id.tvRemainingAmount).setVisibleOrGone(false)
            itemView.findViewById<TextView>(R.id.remainingAmount).setVisibleOrGone(false)

            // The add-lab click listener is set again on each bind.
            itemView.findViewById<Button>(R.id.btn_add_atulya_lab).setOnClickListener {
                callback.onAddLab()
            }
            itemView.findViewById<TextView>(R.id.subTotal).text = context.getString(R.string.amount, String.format("%.2f", cart?.totalMrp))

            itemView.findViewById<TextView>(R.id.discount).text = context.getString(R.string.discount_amount, String.format("%.2f",cart?.discount))

            if(cart != null) {
                Timber.d("total payable amount is "+cart?.totalPayableAmount+" and total sale price is "+cart?.totalSalePrice)
                // The !! assertions in this block require totalPayableAmount, coupon_cashback and
                // redeemable_coupon_cashback to be non-null. A negative payable is shown as zero,
                // so -12.5 becomes "0.00" and 349.0 becomes "349.00".
                itemView.findViewById<TextView>(R.id.total).text = context.getString(R.string.amount, String.format("%.2f",if (cart?.totalPayableAmount!! < 0) 0.0 else cart?.totalPayableAmount))
                // The cashback rows show only for amounts of at least 1, so 0.5 hides them and 1.0
                // shows them.
                if (cart?.coupon_cashback!! < 1) {
                    itemView.findViewById<TextView>(R.id.cashback_avail).setVisibleOrGone(false)
                    itemView.findViewById<TextView>(R.id.tv_cashback_avail).setVisibleOrGone(false)
                } else {
                    itemView.findViewById<TextView>(R.id.cashback_avail).setVisibleOrGone(true)
                    itemView.findViewById<TextView>(R.id.tv_cashback_avail).setVisibleOrGone(true)
                }
                if (cart?.redeemable_coupon_cashback!! < 1) {
                    itemView.findViewById<TextView>(R.id.cashback_redeemed).setVisibleOrGone(false)
                    itemView.findViewById<TextView>(R.id.tv_cashback_redeemed).setVisibleOrGone(false)
                } else {
                    itemView.findViewById<TextView>(R.id.cashback_redeemed).setVisibleOrGone(true)
                    itemView.findViewById<TextView>(R.id.tv_cashback_redeemed).setVisibleOrGone(true)
                }
                itemView.findViewById<TextView>(R.id.cashback_avail).text = context.getString(R.string.amount, String.format("%.2f", cart?.coupon_cashback))
                itemView.findViewById<TextView>(R.id.cashback_redeemed).text = context.getString(R.string.amount, String.format("%.2f", cart?.redeemable_coupon_cashback))
                itemView.findViewById<TextView>(R.id.tv_redemable_line).text = context.getString(R.string.cashback_redeemable_on_lab)
                itemView.findViewById<TextView>(R.id.totalDiscRupee).text = context.getString(R.string.amount, String.format("%.2f", cart?.effective_total_discount))
                // The percentage is printed with toString, with no rounding, followed by a percent
                // sign.
                itemView.findViewById<TextView>(R.id.totalDiscPercent).text = "${cart?.effective_total_discount_percentage.toString()}%"
            }

            // Care points show only when non-null and non-zero, as a minus sign followed by the
            // raw count.
            val hasCarePoints = if (cart?.redeemableCarePoints != null) cart?.redeemableCarePoints != 0L else false
            itemView.findViewById<TextView>(R.id.tvCarePointRedeemed).setVisibleOrGone(hasCarePoints)
            itemView.findViewById<TextView>(R.id.carePointRedeemed).setVisibleOrGone(hasCarePoints)
            if (hasCarePoints)
                itemView.findViewById<TextView>(R.id.carePointRedeemed).text = "- ${cart?.redeemableCarePoints ?: 0L}"

            // The wallet amount follows the same non-null, non-zero rule, but it is printed as a
            // raw float without two-decimal formatting.
            val hasWallet = cart?.redeemableCash != null && cart?.redeemableCash != 0.0f
            itemView.findViewById<TextView>(R.id.tvCashWalletRedeemed).setVisibleOrGone(hasWallet)
            itemView.findViewById<TextView>(R.id.cashWalletRedeemed).setVisibleOrGone(hasWallet)
            if (hasWallet) itemView.findViewById<TextView>(R.id.cashWalletRedeemed).text = "- ${context.getString(R.string.Rs)} ${cart?.redeemableCash ?: 0.0}"

            val hasShipping = cart?.shippingFee != null && cart?.shippingFee != 0.0f
            itemView.findViewById<TextView>(R.id.tvShippingCharge).setVisibleOrGone(hasShipping)
            itemView.findViewById<ImageView>(R.id.shippingChargeInfo).setVisibleOrGone(hasShipping)
            itemView.findViewById<TextView>(R.id.shippingCharge).setVisibleOrGone(hasShipping)
            if (hasShipping) {
                itemView.findViewById<TextView>(R.id.shippingCharge).text = context.getString(R.string.amount, String.format("%.2f",cart?.shippingFee))
            }

            val hasUrgentDelivery = cart?.urgentDeliveryCharge != null && cart?.urgentDeliveryCharge != 0.0f
            itemView.findViewById<TextView>(R.id.tvUrgentDeliveryCharge).setVisibleOrGone(hasUrgentDelivery)
            itemView.findViewById<ImageView>(R.id.urgentDeliveryInfo).setVisibleOrGone(hasUrgentDelivery)
            itemView.findViewById<TextView>(R.id.urgentDelivery).setVisibleOrGone(hasUrgentDelivery)

            if (hasUrgentDelivery) {
                itemView.findViewById<TextView>(R.id.urgentDelivery).text = context.getString(R.string.amount,String.format("%.2f",cart?.urgentDeliveryCharge))
            }

            // Coupon discount rows show whenever a code is applied. The else branch also hides the
            // report charge rows, but the block after it sets their visibility again, so that
            // later block decides it.
            if (!cart?.couponCode.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.couponDiscount).run {
                    setVisibleOrGone(true)
                    text = context.getString(R.string.discount_amount,String.format("%.2f", cart?.couponDiscount))
                }
                itemView.findViewById<TextView>(R.id.tvCouponDiscount).run {
                    setVisibleOrGone(true)
                    text = context.getString(R.string.coupon_discount_medicine, cart?.couponCode)
                }
            } else {
                itemView.findViewById<TextView>(R.id.tvCouponDiscount).setVisibleOrGone(false)
                itemView.findViewById<TextView>(R.id.couponDiscount).setVisibleOrGone(false)
                itemView.findViewById<TextView>(R.id.tvPhysicalReportDeliveryCharges).setVisibleOrGone(false)
                itemView.findViewById<TextView>(R.id.reportDeliveryCharge).setVisibleOrGone(false)
            }


            // Report charge rows follow reportHardCopyRequired alone, whatever the coupon state,
            // because this block runs last.
            if (cart?.reportHardCopyRequired == true) {
                itemView.findViewById<TextView>(R.id.tvPhysicalReportDeliveryCharges).setVisibleOrGone(true)
                itemView.findViewById<TextView>(R.id.reportDeliveryCharge).run {
                    setVisibleOrGone(true)
                    // "%.2s" keeps at most the first two characters of reportNote, so "10" stays
                    // "10" and "100" would show as "10".
                    text = context.getString(R.string.amount,String.format("%.2s",reportNote))
                }
            } else {
                itemView.findViewById<TextView>(R.id.tvPhysicalReportDeliveryCharges).setVisibleOrGone(false)
                itemView.findViewById<TextView>(R.id.reportDeliveryCharge).setVisibleOrGone(false)
            }
        }
    }

    inner class LabPatientViewHolder(itemView: View) : SectionViewHolder(itemView) {
        init {
            // The inner list's adapter is set up once per holder; binding only replaces its items.
            itemView.findViewById<InnerRecyclerView>(R.id.rvPackageList).setupAdapter()
            itemView.findViewById<InnerRecyclerView>(R.id.rvPackageList).removeLabClick = removeItemListener
        }

        override fun bind(group: Int, item: Int, position: Int) {
            try {
                // The item index selects a patient id, the name comes from that patient's first
                // cart item, and the whole item list goes to the inner list. Any failure, such as
                // an index past patientIds after the cart changed without bindCart, is logged as a
                // warning and leaves the row showing what it last displayed.
                itemView.findViewById<TextView>(R.id.tvName).text = mapOfPatientIdAndCartItemList[patientIds[item]]!![0].getFullName()
                itemView.findViewById<InnerRecyclerView>(R.id.rvPackageList).setCartItemsList(mapOfPatientIdAndCartItemList[patientIds[item]])
            } catch (exc: Exception) {
                Timber.w(exc)
            }
        }
    }

    /**
     * Each event is recorded both as a simple event and as a flow event tagged with this adapter's
     * flow.
     */
    private fun trackEvent(event: String) {
        analytics.logSimpleEvent(event)
        analytics.logFlowEvent(event, flow)
    }
}
