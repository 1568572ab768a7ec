/*
 * Shows one lab order's details in a RecyclerView as three fixed sections: an order summary card,
 * one row per patient with that patient's items in a nested list, and a totals and payment
 * breakdown. setOrderDetail stores the order, builds the distinct patient ids and a map of items
 * grouped by patient id, and then redraws the whole list. The section-count methods and all three
 * view holders read this shared state. Each view type is a layout resource id, and
 * onCreateViewHolder maps that id back to a holder class.
 */
package com.galvino.launch.ui.order.labs.detail

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.data.models.OrderDetail
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.data.persistence.OrderItem
import com.galvino.launch.ui.common.SectionedAdapter
import com.galvino.launch.ui.common.SectionedAdapter.SectionViewHolder
import com.galvino.launch.ui.widget.InnerRecyclerView
import com.galvino.launch.utility.OrderView
import com.galvino.launch.utility.view.DateUtils
import com.galvino.launch.utility.view.setVisibleOrGone
import timber.log.Timber
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class LabOrderDetailAdapter(context: Context ) : SectionedAdapter<SectionViewHolder>(){

    /**
     * Matches the three group indexes 0, 1 and 2 handled by getGroupItemCount and
     * getViewTypeForItem.
     */
    private val sectionCount = 3
    /**
     * Only setOrderDetail changes this, and it rebuilds patientIds and itemsByPatient in the same
     * call so that the three values stay consistent.
     */
    var orderDetail: OrderDetail? = null
        private set
    /**
     * Holds the distinct patient ids in the order they first appear, and the child index of
     * section 1 indexes into this list. A null id counts as its own patient.
     */
    private val patientIds = mutableListOf<Long?>()

    /**
     * Is first assigned in setOrderDetail. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemsByPatient: Map<Long?, List<OrderItem>>



    @SuppressLint("SetTextI18n")
    inner class OrderSummaryViewHolder(itemView: View) : SectionViewHolder(itemView) {
        override fun bind(group: Int, child: Int, position: Int) {
            itemView.findViewById<TextView>(R.id.tvBookingNo).text = "Booking No. ${orderDetail?.displayOrderId}"
            itemView.findViewById<TextView>(R.id.tvBookingDetails).text = "${orderDetail?.createdAt?.let { DateUtils.dateFormat.format(Date(it)) } } | ${orderDetail?.paymentMethod?.value}"

            // Cancelled and sample-rejected orders are coloured fadedRed, and payment-pending and
            // payment-failed orders squash. Every other state, including a null one, uses
            // colorAccent.
            val orderState = orderDetail?.labState
            itemView.findViewById<TextView>(R.id.tvLabStatus)
                    .setTextColor(
                            ContextCompat.getColor(
                                    itemView.context, when(orderState) {
                                Order.LabState.CANCELLED,
                                Order.LabState.SAMPLE_REJECTED -> R.color.fadedRed
                                Order.LabState.PAYMENT_PENDING,
                                Order.LabState.PAYMENT_FAILED -> R.color.squash
                                else -> R.color.colorAccent
                            }
                    )
            )
            // The !! holds because getItemCount reports rows only while orderDetail is non-null.
            itemView.findViewById<TextView>(R.id.tvLabStatus).text = String.format("%s %s", itemView.context.resources.getString(R.string.status_order), itemView.context.getString(orderDetail!!.labStateStringRes))
            itemView.findViewById<OrderView>(R.id.ovLab).setLabOrderLabels()
            // The progress view shows PAYMENT_CONFIRMED as CONFIRMED, and it also falls back to
            // CONFIRMED when the state is null.
            itemView.findViewById<OrderView>(R.id.ovLab).setLabOrderState(
                    if (orderDetail?.labState == Order.LabState.PAYMENT_CONFIRMED) {
                        Order.LabState.CONFIRMED
                    } else {
                        orderDetail?.labState ?: Order.LabState.CONFIRMED
                    }
            )

            //The slot time of the appointment
            itemView.findViewById<TextView>(R.id.tvSlotTime).text = "${orderDetail?.appointmentDate?.let { DateUtils.dateFormat.format(Date(it)) }}, ${orderDetail?.appointmentSlot}"

            //The address where the sample is to be collected
            val address = orderDetail?.shippingAddress
            // With no fullName, only the address's string form is shown. Otherwise the name sits
            // on its own line above the address.
            itemView.findViewById<TextView>(R.id.tvAddress).text =
                    if (address?.fullName == null) "$address"
                    else "${address?.fullName}\n$address"

            // Only an exact true shows these rows, so a null flag hides them.
            itemView.findViewById<TextView>(R.id.tvPhysicalReport)
                    .setVisibleOrGone(orderDetail?.reportHardCopyRequired == true)
            itemView.findViewById<TextView>(R.id.tvPhysicalReportDetail)
                    .setVisibleOrGone(orderDetail?.reportHardCopyRequired == true)
            // The text is set even when the row is hidden. roundToInt rounds the charge to the
            // nearest whole number with ties going up, so 49.5 becomes 50.
            itemView.findViewById<TextView>(R.id.tvPhysicalReportDetail).text =
                    itemView.context.getString(R.string.physical_report_delivery_text,
                            "${orderDetail?.estimateMinDeliveryDay}",
                            "${orderDetail?.estimateMaxDeliveryDay}",
                            "${orderDetail?.reportDeliveryCharge?.roundToInt()}")

            //The promised date of delivery of the lab report
            itemView.findViewById<TextView>(R.id.tvDeliveryDateDetail).text =
                    orderDetail?.promisedDeliveryDate?.let {
                        // When there is no promised date, the current date is shown instead.
                        DateUtils.dateFormat.format(Date(it))
                    } ?: DateUtils.dateFormat.format(Date(System.currentTimeMillis()))

            //The lab report views
            itemView.findViewById<ImageView>(R.id.ivLabReport).setVisibleOrGone(false)
            itemView.findViewById<TextView>(R.id.tvLabReportName).setVisibleOrGone(false)
            itemView.findViewById<TextView>(R.id.tvLabReportDownload).setVisibleOrGone(false)
        }
    }


    /**
     * Binds one row of section 1 per patient, where child selects the patient from patientIds.
     */
    inner class PatientItemViewHolder(itemView: View) : SectionViewHolder(itemView) {

        /**
         * The inner list's adapter is set up once, when the holder is created, and each bind only
         * swaps the list it shows.
         */
        init {
            // Setup the inner RV
            itemView.findViewById<InnerRecyclerView>(R.id.rvPackageList).setupAdapter()
        }

        @SuppressLint("SetTextI18n")
        override fun bind(group: Int, child: Int, position: Int) {
            // Any failure, such as a child index past the end of patientIds, is logged through
            // Timber. The row then keeps whatever its views showed before.
            try {
                // The name comes from the patient's first item. groupBy never makes an empty
                // group, so [0] exists whenever the id is present in the map.
                itemView.findViewById<TextView>(R.id.tvName).text = itemsByPatient.getValue(patientIds[child])[0].fullName
                itemView.findViewById<InnerRecyclerView>(R.id.rvPackageList).setOrderItemsList(itemsByPatient[patientIds[child]])
            } catch (e: Exception) {
                Timber.w(e)
            }
        }
    }

    /**
     * Binds the single row of section 2, the price breakdown. Amounts are formatted to two
     * decimals, so 1234.5 becomes "1234.50".
     */
    inner class TotalsViewHolder(itemView: View) : SectionViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        override fun bind(group: Int, child: Int, position: Int) {
            itemView.findViewById<TextView>(R.id.subTotal).text =
                    itemView.context.getString(R.string.amount, String.format("%.2f", orderDetail?.totalMrp ?: 0.0))

            itemView.findViewById<TextView>(R.id.discount).text =
                    itemView.context.getString(R.string.discount_amount,
                            String.format("%.2f", orderDetail?.discount ?: 0.0))

            // Elvis binds tighter than <, so a null amount is compared as 0f. A negative payable
            // amount such as -20 is shown as 0.00.
            itemView.findViewById<TextView>(R.id.total).text =
                    itemView.context.getString(R.string.amount, String.format("%.2f", if (orderDetail?.totalPayableAmount ?: 0f < 0f) 0.0 else orderDetail?.totalPayableAmount ?: 0.0))



            // The !! throws if coupon_cashback is null. A value below 1, such as 0.5, hides both
            // cashback rows, and 1.0 or more shows them.
            val isCashbackDisplayable = orderDetail?.coupon_cashback!! < 1
            if (isCashbackDisplayable){
                itemView.findViewById<TextView>(R.id.cashback_avail).setVisibleOrGone(false)
                itemView.findViewById<TextView>(R.id.tv_cashback_avail).setVisibleOrGone(false)
            } else {
                itemView.findViewById<TextView>(R.id.cashback_avail).setVisibleOrGone(true)
                itemView.findViewById<TextView>(R.id.tv_cashback_avail).setVisibleOrGone(true)
            }
            // Works the same way for redeemable_coupon_cashback: below 1 hides both rows, 1 or
            // more shows them, and a null value throws.
            val isCashbackredeemable = orderDetail?.redeemable_coupon_cashback!! < 1
            if (isCashbackredeemable){
                itemView.findViewById<TextView>(R.id.cashback_redeemed).setVisibleOrGone(false)
                itemView.findViewById<TextView>(R.id.tv_cashback_redeemed).setVisibleOrGone(false)
            } else {
                itemView.findViewById<TextView>(R.id.cashback_redeemed).setVisibleOrGone(true)
                itemView.findViewById<TextView>(R.id.tv_cashback_redeemed).setVisibleOrGone(true)
            }
                // These texts are set whether or not the rows are visible.
                itemView.findViewById<TextView>(R.id.cashback_avail).text =
                        itemView.context.getString(R.string.amount,
                                String.format("%.2f", orderDetail?.coupon_cashback))
            itemView.findViewById<TextView>(R.id.cashback_redeemed).text =
                    itemView.context.getString(R.string.amount,
                            String.format("%.2f", orderDetail?.redeemable_coupon_cashback))
            itemView.findViewById<TextView>(R.id.totalDiscRupee).text =
                    itemView.context.getString(R.string.amount,
                            String.format("%.2f", orderDetail?.effective_total_discount))
            // The percentage is printed as given, with no rounding, and a "%" is appended.
            itemView.findViewById<TextView>(R.id.totalDiscPercent).text =
                    "${orderDetail?.effective_total_discount_percentage}%"



            // The rows show only for a non-null, non-zero value, so a negative value would still
            // show.
            val isCarePointRedeemed = orderDetail?.redeemedCarePoints != null && orderDetail?.redeemedCarePoints != 0L
            itemView.findViewById<TextView>(R.id.tvCarePointRedeemed).setVisibleOrGone(isCarePointRedeemed)
            itemView.findViewById<TextView>(R.id.carePointRedeemed).setVisibleOrGone(isCarePointRedeemed)

            if(isCarePointRedeemed) {
                itemView.findViewById<TextView>(R.id.carePointRedeemed)
                        .text = "- ${orderDetail?.redeemedCarePoints ?: 0L}"
            }

            // The amount is printed in its raw form after the currency string, not formatted to
            // two decimals.
            val isCashWalletRedeemed = orderDetail?.redeemedCash != null && orderDetail?.redeemedCash != 0f
            itemView.findViewById<TextView>(R.id.tvCashWalletRedeemed).setVisibleOrGone(isCashWalletRedeemed)
            itemView.findViewById<TextView>(R.id.cashWalletRedeemed).setVisibleOrGone(isCashWalletRedeemed)

            if (isCashWalletRedeemed) {
                itemView.findViewById<TextView>(R.id.cashWalletRedeemed)
                        .text = "- ${itemView.context.getString(R.string.Rs)} ${orderDetail?.redeemedCash ?: 0.0}"
            }

            // The shipping info icon is always hidden. The charge rows show only for a non-null,
            // non-zero charge.
            val isShippingCharge = orderDetail?.shippingCharge != null && orderDetail?.shippingCharge != 0f
            itemView.findViewById<ImageView>(R.id.shippingChargeInfo).setVisibleOrGone(false)
            itemView.findViewById<TextView>(R.id.tvShippingCharge).setVisibleOrGone(isShippingCharge)
            itemView.findViewById<TextView>(R.id.shippingCharge).setVisibleOrGone(isShippingCharge)

            if (isShippingCharge) {
                itemView.findViewById<TextView>(R.id.shippingCharge).text =
                        itemView.context.getString(R.string.amount,
                                String.format("%.2f", orderDetail?.shippingCharge))
            }

            val isUrgentDeliveryCharge = orderDetail?.urgentDeliveryCharge != null && orderDetail?.urgentDeliveryCharge != 0f
            itemView.findViewById<TextView>(R.id.tvUrgentDeliveryCharge).setVisibleOrGone(isUrgentDeliveryCharge)
            itemView.findViewById<ImageView>(R.id.urgentDeliveryInfo).setVisibleOrGone(false)
            itemView.findViewById<TextView>(R.id.urgentDelivery).setVisibleOrGone(isUrgentDeliveryCharge)

            if(isUrgentDeliveryCharge) {
                itemView.findViewById<TextView>(R.id.urgentDelivery).text =
                        itemView.context.getString(R.string.amount,
                                String.format("%.2f", orderDetail?.urgentDeliveryCharge))
            }


            // The coupon rows show only when a coupon code is present and not empty, and the code
            // is inserted into the label text.
            if (!orderDetail?.couponCode.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.tvCouponDiscount).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.couponDiscount).visibility = View.VISIBLE

                itemView.findViewById<TextView>(R.id.tvCouponDiscount).text =
                        itemView.context.getString(R.string.coupon_discount_medicine, orderDetail?.couponCode)

                itemView.findViewById<TextView>(R.id.couponDiscount).text =
                        itemView.context.getString(R.string.discount_amount,
                                String.format(Locale.getDefault(), "%.2f", orderDetail?.couponDiscount))
            } else {
                itemView.findViewById<TextView>(R.id.tvCouponDiscount).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.couponDiscount).visibility = View.GONE
            }

            // This bind only ever shows these two rows and never hides them.
            if (orderDetail?.reportHardCopyRequired == true) {
                itemView.findViewById<TextView>(R.id.tvPhysicalReportDeliveryCharges).setVisibleOrGone(true)
                itemView.findViewById<TextView>(R.id.reportDeliveryCharge).run {
                    setVisibleOrGone(true)
                    text = context.getString(R.string.amount,
                            String.format("%.2f", orderDetail?.reportDeliveryCharge))
                }
            }
            // Paid and remaining amounts fall back to 0.00 when they are null.
            itemView.findViewById<TextView>(R.id.totalPaid).text =
                    itemView.context.getString(R.string.amount,
                            String.format("%.2f", orderDetail?.gatewayAmount ?: 0.0))
            itemView.findViewById<TextView>(R.id.remainingAmount).text =
                    itemView.context.getString(R.string.amount,
                            String.format("%.2f", orderDetail?.remainingPayableAmount ?: 0.0))
            // This button is always hidden on this screen.
            itemView.findViewById<Button>(R.id.btn_add_atulya_lab).setVisibleOrGone(false)
        }
    }

    override fun groupCount(): Int {
        return sectionCount
    }

    override fun getGroupItemCount(group: Int): Int {
        return when(group) {
            0 -> 1
            // Counts the distinct patient ids, which equals patientIds.size, and is 0 when
            // orderItems is null.
            1 -> orderDetail?.orderItems?.groupBy { orderItem -> orderItem.patientId }?.size ?: 0
            2 -> {
                // Only an orderItems list that exists and is empty hides the totals. A null list
                // gives size null, which is not 0, so the totals row still shows.
                if (orderDetail?.orderItems?.size == 0) 0
                else 1
            }
            else -> -1
        }
    }

    override fun getItemCount(): Int {
        // Reports no rows until a non-null order is set, which keeps the binds away from a null
        // orderDetail.
        return if (orderDetail == null) 0
        else super.getItemCount()
    }

    /**
     * The layout id doubles as the view type, and onCreateViewHolder turns it back into a holder.
     */
    override fun getViewTypeForItem(group: Int, child: Int, position: Int): Int {
        return when (group) {
            0 -> R.layout.row_lab_order_detail
            1 -> R.layout.row_lab_patient_rv
            2 -> R.layout.row_total_payable
            else -> -1
        }
    }

    /**
     * An unrecognised type is still inflated as a layout id and bound as a summary row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): SectionViewHolder {
        return when (i) {
            R.layout.row_lab_order_detail -> OrderSummaryViewHolder(LayoutInflater.from(parent.context).inflate(
                    i,
                    parent,
                    false))
            R.layout.row_lab_patient_rv -> PatientItemViewHolder(LayoutInflater.from(parent.context).inflate(
                    i,
                    parent,
                    false))
            R.layout.row_total_payable -> TotalsViewHolder(LayoutInflater.from(parent.context).inflate(
                    i,
                    parent,
                    false))
            else -> OrderSummaryViewHolder(LayoutInflater.from(parent.context).inflate(i, parent, false))
        }
    }

    override fun bindItem(holder: SectionViewHolder?, group: Int, child: Int, position: Int) {
        // A null holder is ignored, and otherwise the holder binds itself from the adapter's
        // shared state.
        holder?.bind(group, child, position)
    }

    /**
     * Replaces the order and rebuilds the derived patient lists. notifyDataSetChanged is used
     * because the row count of every section can change.
     */
    fun setOrderDetail(orderDetail: OrderDetail?) {
        this.orderDetail = orderDetail
        patientIds.clear()
        // distinctBy keeps the first item for each id, so patient ids [7, 3, 7] in orderItems give
        // [7, 3].
        patientIds.addAll(orderDetail?.orderItems?.distinctBy { it.patientId }?.map { it.patientId } ?: listOf())
        // groupBy keeps the order in which keys first appear. A null order leaves an empty map, so
        // the lateinit field is still initialised.
        itemsByPatient = orderDetail?.orderItems?.groupBy { it.patientId } ?: mapOf()
        notifyDataSetChanged()
    }



}
