/*
 * Shows orders as rows in a paginated list, each with its id, date, price, status and payment
 * method, and opens the order detail screen when a row is tapped. The adapter hands its loading
 * and error strings to PaginatedRecyclerAdapter and inflates one OrderViewHolder per row from
 * row_home_order. Each holder sets up its click handlers once in init, and bind then fills the
 * views from the Order at the holder's current adapter position. A row tap starts the detail
 * screen directly, while the retry-payment and cash-on-delivery buttons pass the order id to the
 * OrderActionListener supplied at construction.
 */
package com.galvino.launch.order.list

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.models.DeliveryOption
import com.galvino.launch.data.models.PaymentMethod
import com.galvino.launch.data.models.ServiceType
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.ui.common.PaginatedRecyclerAdapter
import com.galvino.launch.ui.order.detail.OrderDetailActivity
import com.galvino.launch.utility.RxHelper
import com.galvino.launch.utility.view.DateUtils
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.setInvisible
import kotlinx.android.synthetic.main.row_home_order.view.*
import java.util.Date

class OrderListAdapter(
    context: Context,
    val analytics: AnalyticsTracker,
    val callback: OrderActionListener
): PaginatedRecyclerAdapter<Order>(context, R.string.fetching_orders, R.string.error_fetching_order_title, R.string.error_fetching_order_body, emptyList()) {
    override fun createItemViewHolder(parent: ViewGroup): OrderViewHolder {
        return OrderViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.row_home_order, parent, false))
    }

    /**
     * The holder is inner so it can reach the adapter's context, analytics, callback and
     * getTypedItems. Its click handlers look up the item when the click happens, not when the row
     * is bound, so a recycled holder always acts on the order it currently shows.
     */
    inner class OrderViewHolder(itemView: View) : BaseViewHolder(itemView) {
        init {
            RxHelper.debounceClicks(itemView) {
                // adapterPosition is -1 once the row has left the adapter, and indexing getTypedItems()
                // with it would throw.
                if (adapterPosition != -1) {
                    analytics.logSimpleEvent("MY_ORDER_ITEM_CLICK")
                    // The tap is logged before the activity starts, and only the order id is
                    // passed to the detail screen.
                    context.startActivity(OrderDetailActivity.newIntent(context, getTypedItems()[adapterPosition].id, false))
                 }
            }
            RxHelper.debounceClicks(itemView.btnRetryPayment) {
                // Both buttons check for a -1 position for the same reason as the row tap. The
                // sale price is converted with toFloat to match the listener's orderAmount
                // parameter.
                if (adapterPosition != -1) callback.onRetryPayment(getTypedItems()[adapterPosition].id, getTypedItems()[adapterPosition].totalSalePrice.toFloat())
            }
            RxHelper.debounceClicks(itemView.btnCODOrder) {
                if (adapterPosition != -1) callback.onCodOrder(getTypedItems()[adapterPosition].id)
            }
        }

        @SuppressLint("SetTextI18n")
        override fun bind() {
            val item = getTypedItems()[adapterPosition]
            itemView.tvOrderNumber.text = "# ${item.id}"
            itemView.ivLFAssured.setVisibleOrGone(item.serviceType == ServiceType.LF_ASSURED.name)
            itemView.ivLFUrgent.setVisibleOrGone(item.deliveryOption == DeliveryOption.URGENT.name)
            itemView.tvPlacedOn.text = DateUtils.dateFormat.format(Date(item.createdAt))
            itemView.tvOrderMrp.text = context.resources.getString(R.string.Rs) + " " + item.totalSalePrice
            itemView.tvOrderStatus.setTextColor(

                when(item.state) {
                    Order.State.CANCELLED -> ContextCompat.getColor(context, R.color.fadedRed)
                    Order.State.RETURNED,
                    Order.State.PAYMENT_PENDING,
                    Order.State.PAYMENT_FAILED -> ContextCompat.getColor(context, R.color.squash)
                    else -> ContextCompat.getColor(context, R.color.colorAccent)

                }
            )


            itemView.tvOrderStatus.text = String.format("%s %s"
                , itemView.context.resources.getString(R.string.status_order)
                , context.getString(item.getStateStringRes())
            )

            // The order view and both payment buttons are driven by the same showPaymentOption
            // flag, so they always switch together.
            itemView.ovOrder.setInvisible(item.showPaymentOption)
            // Payment and prescription states are shown as processing in the order view
            itemView.ovOrder.setOrderState(
                when (item.state) {
                    Order.State.PAYMENT_PENDING,
                    Order.State.PAYMENT_FAILED,
                    Order.State.PAYMENT_CONFIRMED,
                    Order.State.CUSTOMER_PRESCRIPTION_PENDING -> Order.State.PROCESSING
                    else -> item.state ?: Order.State.PROCESSING
                }
            )

            // A null or blank paymentMethod shows the COD label. Otherwise the stored name must
            // match a PaymentMethod constant exactly, because Kotlin enum valueOf throws
            // IllegalArgumentException for any other string.
            itemView.tvPaymentType.text = if (item.paymentMethod.isNullOrBlank()) PaymentMethod.COD.value else PaymentMethod.valueOf(item.paymentMethod ?: PaymentMethod.COD.name).value
            itemView.btnRetryPayment.setVisibleOrGone(item.showPaymentOption)
            itemView.btnCODOrder.setVisibleOrGone(item.showPaymentOption)
        }
    }

    /**
     * Receives the two button actions from a row. onRetryPayment gets the order's totalSalePrice
     * as a Float, while onCodOrder gets only the id.
     */
    interface OrderActionListener {
        fun onRetryPayment(orderId: Long, orderAmount: Float)
        fun onCodOrder(orderId: Long)
    }

}
