/*
 * Shows lab orders as rows of a paginated list, reading each row's order from the base adapter's
 * item list by the holder's current position. Each holder registers a debounced click once, at
 * creation, that logs an analytics event and opens the detail screen for the order at that
 * position. Binding fills the order number, dates, price and status text, colours the status by
 * lab state, and moves the progress view to the matching step.
 */
package com.galvino.launch.injection.labs

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.ui.common.PaginatedRecyclerAdapter
import com.galvino.launch.ui.order.labs.detail.LabDetailActivity
import com.galvino.launch.utility.RxHelper
import com.galvino.launch.utility.view.formatter
import kotlinx.android.synthetic.main.row_home_lab.view.*
import java.util.Date

/**
 * The base adapter gets the string resources for its loading and error messages, and the list
 * starts empty until setItems is called.
 */
class OrderAdapter(context: Context, private val analytics: AnalyticsTracker) : PaginatedRecyclerAdapter<Order>(context,
        R.string.fetching_orders,
        R.string.error_fetching_order_title,
        R.string.error_fetching_order_body,
        emptyList()
) {
    /**
     * Inflates with attachToRoot false, because the RecyclerView attaches the row itself.
     */
    override fun createItemViewHolder(parent: ViewGroup): OrderViewHolder =
            OrderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_home_lab, parent, false))

    inner class OrderViewHolder(itemView: View) : BaseViewHolder(itemView) {
        init {
            // The position is read when the click happens, not when the holder is created, so a
            // recycled holder opens the order it currently shows.
            RxHelper.debounceClicks(itemView) {
                // adapterPosition is -1 while the row is being removed or is not yet bound.
                // Indexing getTypedItems() with it would throw.
                if (adapterPosition != -1) {
                    analytics.logSimpleEvent(AnalyticsTracker.LabEvent.LAB_ODR_DETAIL_CLKD.name)
                    context.startActivity(LabDetailActivity.createIntent(context, getTypedItems()[adapterPosition].id))
                }
            }
        }

        @SuppressLint("SetTextI18n")
        override fun bind() {
            val order = getTypedItems()[adapterPosition]
            itemView.tvOrderNumber.text = "# ${order.id}"
            // createdAt is passed to Date(long), so it is taken as epoch milliseconds.
            itemView.tvBookingDate.text = formatter.format(Date(order.createdAt))
            itemView.tvOrderMrp.text = "${itemView.context.resources.getString(R.string.Rs)} ${order.totalSalePrice}"
            itemView.tvOrderStatus.apply {
                text = String.format("%s %s", itemView.context.resources.getString(R.string.status_order), itemView.context.getString(order.getLabStateStringRes()))
            }
            // A null appointmentDate sets the text to null, which leaves the scheduled date blank.
            itemView.tvScheduledDate.text = order.appointmentDate?.let { formatter.format(Date(it)) }
            itemView.tvOrderStatus.apply {
                // For example, SAMPLE_REJECTED maps to fadedRed, PAYMENT_FAILED to squash, and
                // PAYMENT_CONFIRMED or a null state to colorAccent.
                setTextColor(ContextCompat.getColor(itemView.context, when (order.labState) {
                    Order.LabState.CANCELLED, Order.LabState.SAMPLE_REJECTED -> R.color.fadedRed
                    Order.LabState.PAYMENT_PENDING, Order.LabState.PAYMENT_FAILED -> R.color.squash
                    else -> R.color.colorAccent
                }))
                text = String.format("%s %s", itemView.context.resources.getString(R.string.status_order), itemView.context.getString(order.getLabStateStringRes()))
            }
            itemView.ovOrder.apply {
                // The labels are set before the state, so the step being marked has its captions
                // in place.
                setLabOrderLabels()
                // A paid order is shown at the confirmed step; a missing state also falls back to confirmed
                if (order.labState == Order.LabState.PAYMENT_CONFIRMED) {
                    setLabOrderState(Order.LabState.CONFIRMED)
                } else {
                    setLabOrderState(order.labState ?: Order.LabState.CONFIRMED)
                }

            }
        }
    }
}
