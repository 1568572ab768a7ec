/*
 * Shows one home-screen wall as a RecyclerView list in which every row is of a single kind chosen
 * by wall.type: order rows, refill-cart rows or offer rows. The adapter holds the current Wall,
 * and assigning a new one rebinds the whole list. Each holder reads its data straight from that
 * shared wall by adapter position, both when binding and again when a click fires, so clicks
 * always see the wall that is current at that moment. Order rows open a detail screen or hand
 * payment actions to a PaymentListener, while refill rows open a switch dialog and then the cart
 * screen on success.
 */
package com.galvino.launch.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.support.constraint.Group
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.repository.Repositories
import com.galvino.launch.data.models.Cart
import com.galvino.launch.data.models.CartCreate
import com.galvino.launch.data.models.DeliveryOption
import com.galvino.launch.data.models.PaymentMethod
import com.galvino.launch.data.models.ServiceType
import com.galvino.launch.data.models.Wall
import com.galvino.launch.data.models.WallType
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.refill.RefillSwitchDialog
import com.galvino.launch.ui.base.BaseViewHolder
import com.galvino.launch.ui.order.cart.CartActivity
import com.galvino.launch.ui.order.detail.OrderDetailActivity
import com.galvino.launch.ui.order.labs.detail.LabDetailActivity
import com.galvino.launch.utility.OrderView
import com.galvino.launch.utility.RxHelper
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.capitalizeWords
import com.galvino.launch.utility.view.formatter
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.setInvisible
import java.util.Date
import kotlin.math.abs

/**
 * The list content comes from the wall property, which starts with the optional wall argument;
 * flow tags the analytics events and screens started from refill rows, and listener may be null,
 * in which case the payment buttons do nothing.
 */
class WallAdapter(val context: Context,
                  val fragmentManager: FragmentManager,
                  repository: Repositories,
                  wall: Wall? = null,
                  val analytics: AnalyticsTracker,
                  preferences: AppPreferences,
                  val flow: AnalyticsTracker.FlowType,
                  val listener: PaymentListener?)
    : RecyclerView.Adapter<BaseViewHolder>() {

    var wall: Wall? = wall
        set(value) {
            // Every row shares one view type taken from wall.type, so replacing the wall can
            // change the layout of all rows; a full data-set refresh is used rather than per-item
            // notifications.
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // Counts only the list that matches wall.type, so a REFILL wall with four carts gives 4
        // even if other data is present; a null wall, unknown type or missing list gives 0.
        return when (wall?.type) {
            WallType.ORDER.name -> wall?.orderData?.wallOrders?.size
            WallType.REFILL.name -> wall?.refillData?.cart?.size
            WallType.OFFER.name -> wall?.offerData?.offers?.size
            else -> null
        } ?: 0
    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Binding is delegated to the holder, which looks its data up again from the wall using
        // its own adapter position.
        holder.onBind()
    }

    /**
     * indexOfFirst returns -1 when no WallType name matches, so an unknown or null type maps to 0,
     * and each known type maps to its enum index plus one.
     */
    override fun getItemViewType(position: Int): Int = WallType.values().indexOfFirst { it.name == wall?.type } + 1

    /**
     * The holder kind follows wall.type, not the position. getItemViewType gives each wall type
     * its own view type. An unknown or null type falls back to the order
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (wall?.type) {
            WallType.ORDER.name -> return OrderViewHolder(inflater.inflate(R.layout.row_home_order, parent, false))
            WallType.REFILL.name -> return RefillViewHolder(inflater.inflate(R.layout.row_home_refill, parent, false))
            WallType.OFFER.name -> return OfferViewHolder(inflater.inflate(R.layout.row_home_offer, parent, false))
        }
        return OrderViewHolder(inflater.inflate(R.layout.row_home_order, parent, false))
    }

    inner class OfferViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val currentPosition: Int
            get() = adapterPosition

        override fun onBind() {
            // offers is indexed by the holder's adapter position, which matches the index in the
            // list that getItemCount counted.
            wall?.offerData?.let { item ->
                val offer = item.offers[currentPosition]
                itemView.findViewById<TextView>(R.id.tvTitle).text = offer.title
                itemView.findViewById<TextView>(R.id.tvSubTitle).text = offer.body
            }
        }
    }

    inner class RefillViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val currentPosition: Int
            get() = adapterPosition

        init {
            // Clicks are debounced, and a row that has been removed or is still pending layout
            // reports NO_POSITION, so the handler returns early instead of indexing the cart list
            // with -1.
            RxHelper.debounceClicks(itemView.findViewById<Button>(R.id.btnRefill)) {
                if (currentPosition == RecyclerView.NO_POSITION) return@debounceClicks
                // The cart id is read at click time from the current wall, not captured at bind
                // time, so it follows the row after the list changes.
                val orderId = wall?.refillData?.cart?.get(currentPosition)?.id ?: ""
                analytics.logFlowEvent("REFILL_CLICK", flow = flow)
                analytics.trackWebEngageName("Refill Order click")
                val fragment = RefillSwitchDialog.newInstance(orderId, flow)
                // On a successful switch the cart screen is started with the same analytics flow
                // that this adapter was given.
                fragment.onSwitchSuccess = {
                    context.run {
                        startActivity(CartActivity.createIntent(context, flow = flow))
                    }
                }
                fragmentManager.run {
                    // The dialog is shown with a null tag, so it cannot be looked up later by tag.
                    fragment.show(this, null)
                }

            }
        }

        @SuppressLint("SetTextI18n")
        override fun onBind() {
            wall?.refillData?.let { refill ->
                val cart: Cart = refill.cart[currentPosition]

                // The first and last names are joined with two spaces.
                itemView.findViewById<TextView>(R.id.tvPatientName).text = cart.patientFirstName + "  " + cart.patientLastName

                itemView.findViewById<ImageView>(R.id.ivLFUrgentRefill).setVisibleOrGone(cart.deliveryOption == DeliveryOption.URGENT.name)
                itemView.findViewById<ImageView>(R.id.ivLFAssuredRefill).setVisibleOrGone(cart.serviceType == ServiceType.LF_ASSURED.name)

                // Item count and total sale price to two decimals, for example 3 items and 120.5
                // give "3 items, " then the currency string, then "120.50".
                itemView.findViewById<TextView>(R.id.tvMrp).text = "${cart.item?.size} items, ${context.getString(R.string.Rs)} ${"%.2f".format(cart.totalSalePrice)}"

                itemView.findViewById<TextView>(R.id.tvDaysRemaining).apply {
                    // cart.color must be a string that Color.parseColor accepts, since it colours
                    // both this text and the refill button.
                    setTextColor(Color.parseColor(cart.color))
                    findViewById<TextView>(R.id.tvDaysRemaining).apply {
                        // The absolute day count is shown, so -4 and 4 both read as four days; the
                        // sign decides the wording set on tvRemaining below.
                        text = context.resources.getQuantityString(R.plurals.text_days, abs(cart.refillDays ?: 0), abs(cart.refillDays ?: 0))
                    }
                }

                itemView.findViewById<Button>(R.id.btnRefill).apply {
                    setTextColor(Color.parseColor(cart.color))
                    val color = cart.color
                    // The first state of the button background is tinted with the cart color
                    val drawable = ((background.mutate() as StateListDrawable).constantState as DrawableContainer.DrawableContainerState)
                            .children[0] as GradientDrawable
                    // The stroke is 2 pixels wide in the cart color, with a white fill.
                    drawable.setStroke(2, Color.parseColor(color))
                    drawable.setColor(ContextCompat.getColor(context, R.color.white))
                }
                // A refill day count of zero or more, or null, uses the "remaining" wording, and a
                // negative count uses the "ago" wording.
                itemView.findViewById<TextView>(R.id.tvRemaining).text = context.getString(if ((cart.refillDays ?: 0) >= 0) R.string.refill_remaining else R.string.refill_ago)
                val medicineCount: Int = cart.item?.size ?: 0
                val isUrgentService = cart.deliveryOption == DeliveryOption.URGENT.name
                val isAssuredService = cart.serviceType == ServiceType.LF_ASSURED.name
                // A per-item assured badge appears only when the whole cart is neither urgent nor
                // assured, so it never repeats the cart-level badges; inside these local functions
                // the bare name isUrgentService refers to the Boolean value, not to the function
                // with the same name.
                fun isItemAssuredService(pos: Int): Boolean = !isUrgentService && !isAssuredService && cart.item?.get(pos)?.availableServiceType == ServiceType.LF_ASSURED.name
                // A per-item urgent badge appears only when the cart as a whole is not urgent; for
                // an urgent cart both per-item badges stay hidden.
                fun isUrgentService(pos: Int): Boolean = !isUrgentService && cart.item?.get(pos)?.availableDeliveryOption == DeliveryOption.URGENT.name
                // At most three medicine rows are shown. With five items all three groups appear,
                // followed by "+ 2 more items"; with exactly three the extra-items text is still
                // filled in as "+ 0 more items" but stays hidden.
                when {
                    medicineCount >= 3 -> {
                        itemView.findViewById<Group>(R.id.groupMedicine1).setVisibleOrGone(true)
                        itemView.findViewById<Group>(R.id.groupMedicine2).setVisibleOrGone(true)
                        itemView.findViewById<Group>(R.id.groupMedicine3).setVisibleOrGone(true)
                        itemView.findViewById<TextView>(R.id.tvMedicine1).text = cart.item?.get(0)?.name?.capitalizeWords() ?: ""
                        itemView.findViewById<TextView>(R.id.tvMedicineDescription1).text = cart.item?.get(0)?.brand?.capitalizeWords() ?: ""
                        itemView.findViewById<TextView>(R.id.tvMedicine2).text = cart.item?.get(1)?.name?.capitalizeWords() ?: ""
                        itemView.findViewById<TextView>(R.id.tvMedicineDescription2).text = cart.item?.get(1)?.brand?.capitalizeWords() ?: ""
                        itemView.findViewById<TextView>(R.id.tvMedicine3).text = cart.item?.get(2)?.name?.capitalizeWords() ?: ""
                        itemView.findViewById<TextView>(R.id.tvMedicineDescription3).text = cart.item?.get(2)?.brand?.capitalizeWords() ?: ""
                        itemView.findViewById<TextView>(R.id.tvMoreItems).setVisibleOrGone(medicineCount > 3)
                        itemView.findViewById<TextView>(R.id.tvMoreItems).text = "+ ${medicineCount - 3} more items"
                        itemView.findViewById<ImageView>(R.id.ivLFAssured1).setVisibleOrGone(isItemAssuredService(0))
                        itemView.findViewById<ImageView>(R.id.ivLFUrgent1).setVisibleOrGone(isUrgentService(0))
                        itemView.findViewById<ImageView>(R.id.ivLFAssured2).setVisibleOrGone(isItemAssuredService(1))
                        itemView.findViewById<ImageView>(R.id.ivLFUrgent2).setVisibleOrGone(isUrgentService(1))
                        itemView.findViewById<ImageView>(R.id.ivLFAssured3).setVisibleOrGone(isItemAssuredService(2))
                        itemView.findViewById<ImageView>(R.id.ivLFUrgent3).setVisibleOrGone(isUrgentService(2))
                    }
                    medicineCount == 2 -> {
                        itemView.findViewById<Group>(R.id.groupMedicine1).setVisibleOrGone(true)
                        itemView.findViewById<Group>(R.id.groupMedicine2).setVisibleOrGone(true)
                        // Every branch sets each group's visibility again because recycled rows
                        // keep whatever visibility an earlier cart left on them.
                        itemView.findViewById<Group>(R.id.groupMedicine3).setVisibleOrGone(false)
                        itemView.findViewById<TextView>(R.id.tvMoreItems).setVisibleOrGone(false)
                        itemView.findViewById<TextView>(R.id.tvMedicine1).text = cart.item?.get(0)?.name?.capitalizeWords() ?: ""
                        itemView.findViewById<TextView>(R.id.tvMedicineDescription1).text = cart.item?.get(0)?.brand?.capitalizeWords() ?: ""
                        itemView.findViewById<TextView>(R.id.tvMedicine2).text = cart.item?.get(1)?.name?.capitalizeWords() ?: ""
                        itemView.findViewById<TextView>(R.id.tvMedicineDescription2).text = cart.item?.get(1)?.brand?.capitalizeWords() ?: ""
                        itemView.findViewById<ImageView>(R.id.ivLFAssured1).setVisibleOrGone(isItemAssuredService(0))
                        itemView.findViewById<ImageView>(R.id.ivLFUrgent1).setVisibleOrGone(isUrgentService(0))
                        itemView.findViewById<ImageView>(R.id.ivLFAssured2).setVisibleOrGone(isItemAssuredService(1))
                        itemView.findViewById<ImageView>(R.id.ivLFUrgent2).setVisibleOrGone(isUrgentService(1))
                    }
                    medicineCount == 1 -> {
                        itemView.findViewById<Group>(R.id.groupMedicine1).setVisibleOrGone(true)
                        itemView.findViewById<Group>(R.id.groupMedicine2).setVisibleOrGone(false)
                        itemView.findViewById<Group>(R.id.groupMedicine3).setVisibleOrGone(false)
                        itemView.findViewById<TextView>(R.id.tvMoreItems).setVisibleOrGone(false)
                        itemView.findViewById<TextView>(R.id.tvMedicine1).text = cart.item?.get(0)?.name?.capitalizeWords() ?: ""
                        itemView.findViewById<TextView>(R.id.tvMedicineDescription1).text = cart.item?.get(0)?.brand?.capitalizeWords() ?: ""
                        // The badges for rows two and three are hidden explicitly so that badges
                        // left over from a recycled row with more items do not show.
                        itemView.findViewById<ImageView>(R.id.ivLFAssured2).setVisibleOrGone(false)
                        itemView.findViewById<ImageView>(R.id.ivLFUrgent2).setVisibleOrGone(false)
                        itemView.findViewById<ImageView>(R.id.ivLFAssured3).setVisibleOrGone(false)
                        itemView.findViewById<ImageView>(R.id.ivLFUrgent3).setVisibleOrGone(false)
                        itemView.findViewById<ImageView>(R.id.ivLFAssured1).setVisibleOrGone(isItemAssuredService(0))
                        itemView.findViewById<ImageView>(R.id.ivLFUrgent1).setVisibleOrGone(isUrgentService(0))
                    }
                    else -> {
                        // With no items, or a null item list, all medicine groups and the
                        // extra-items text are hidden.
                        itemView.findViewById<Group>(R.id.groupMedicine1).setVisibleOrGone(false)
                        itemView.findViewById<Group>(R.id.groupMedicine2).setVisibleOrGone(false)
                        itemView.findViewById<Group>(R.id.groupMedicine3).setVisibleOrGone(false)
                        itemView.findViewById<TextView>(R.id.tvMoreItems).setVisibleOrGone(false)
                    }
                }
            }

        }
    }

    inner class OrderViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val currentPosition: Int
            get() = adapterPosition

        init {
            // A click on the whole row opens a lab detail screen when the category is the literal
            // "LAB", and the regular order detail screen otherwise.
            RxHelper.debounceClicks(itemView) {
                if (adapterPosition == RecyclerView.NO_POSITION) return@debounceClicks
                wall?.orderData?.let { order ->
                    context.run {
                        val current = order.wallOrders[adapterPosition]
                        val intent = if (current.category == "LAB") {
                            LabDetailActivity.createIntent(this, current.id)
                        } else {
                            OrderDetailActivity.newIntent(this, current.id, false)
                        }
                        startActivity(intent)
                    }
                }
            }
            // Retry passes the order id and the payable amount converted to Float to the listener;
            // it expects orderData to be present on the current wall.
            RxHelper.debounceClicks(itemView.findViewById<Button>(R.id.btnRetryPayment)) {
                if (adapterPosition == RecyclerView.NO_POSITION) return@debounceClicks
                listener?.let {
                    val item = wall?.orderData!!.wallOrders[adapterPosition]
                    it.onRetryPayment(item.id, item.totalPayableAmount.toFloat())
                }
            }
            RxHelper.debounceClicks(itemView.findViewById<Button>(R.id.btnCODOrder)) {
                if (adapterPosition == RecyclerView.NO_POSITION) return@debounceClicks
                // Cash-on-delivery passes only the order id to the listener.
                listener?.let { it.onCodOrder(wall?.orderData!!.wallOrders[adapterPosition].id) }
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onBind() {
            wall?.orderData?.let { order ->
                val currentOrder = order.wallOrders[currentPosition]
                // The displayed order id is prefixed with "# ".
                itemView.findViewById<TextView>(R.id.tvOrderNumber).text = "# " + currentOrder.displayOrderId

                itemView.findViewById<ImageView>(R.id.ivLFAssured).setVisibleOrGone(currentOrder.serviceType == ServiceType.LF_ASSURED.name)
                itemView.findViewById<ImageView>(R.id.ivLFUrgent).setVisibleOrGone(currentOrder.deliveryOption == DeliveryOption.URGENT.name)
                // createdAt is treated as epoch milliseconds and formatted with the shared
                // formatter.
                itemView.findViewById<TextView>(R.id.tvPlacedOn).text = formatter.format(Date(currentOrder.createdAt))
                // The payable amount is shown after the currency string, with two decimals.
                itemView.findViewById<TextView>(R.id.tvOrderMrp).text = context.resources.getString(R.string.Rs) + " " + "%.2f".format(currentOrder.totalPayableAmount)
                val orderView = itemView.findViewById<OrderView>(R.id.ovOrder)
                val statusView = itemView.findViewById<TextView>(R.id.tvOrderStatus)

                // Lab orders and other orders use different label sets and state enums on the same
                // OrderView.
                if (currentOrder.category == CartCreate.Category.LAB.name) {
                    orderView.setLabOrderLabels()
                    val textRes = when (currentOrder.labState) {
                        // Cancelled or rejected lab orders are shown in red and payment problems
                        // in squash; every other lab state uses the accent color.
                        Order.LabState.CANCELLED, Order.LabState.SAMPLE_REJECTED -> R.color.brightRed
                        Order.LabState.PAYMENT_PENDING, Order.LabState.PAYMENT_FAILED -> R.color.squash
                        else -> R.color.colorAccent
                    }
                    statusView.setTextColor(ContextCompat.getColor(context, textRes))
                    statusView.text = context.getString(R.string.status_order) + " " + context.getString(currentOrder.labStateStringRes)
                    orderView.setLabOrderState(when (currentOrder.labState) {
                        // The progress view shows a payment-confirmed lab order as CONFIRMED, and
                        // a null lab state also falls back to CONFIRMED, while the status text
                        // keeps the exact state.
                        Order.LabState.PAYMENT_CONFIRMED -> Order.LabState.CONFIRMED
                        else -> currentOrder.labState ?: Order.LabState.CONFIRMED
                    })

                } else {
                    orderView.setOrderLabels()
                    val textRes = when (currentOrder.state) {
                        // Cancelled orders are red; returned orders and payment problems are
                        // squash; any other state uses the accent color.
                        Order.State.CANCELLED -> R.color.brightRed
                        Order.State.RETURNED, Order.State.PAYMENT_PENDING, Order.State.PAYMENT_FAILED -> R.color.squash
                        else -> R.color.colorAccent
                    }
                    statusView.setTextColor(ContextCompat.getColor(context, textRes))
                    statusView.text = context.getString(R.string.status_order) + " " + context.getString(currentOrder.stateStringRes)
                    orderView.setOrderState(when (currentOrder.state) {
                        // Payment and prescription states collapse into PROCESSING for the
                        // progress view only, so a PAYMENT_FAILED order shows its own status text
                        // in squash while the progress bar sits at PROCESSING; a null state also
                        // maps to PROCESSING.
                        Order.State.PAYMENT_PENDING -> Order.State.PROCESSING
                        Order.State.PAYMENT_CONFIRMED -> Order.State.PROCESSING
                        Order.State.CUSTOMER_PRESCRIPTION_PENDING -> Order.State.PROCESSING
                        Order.State.PAYMENT_FAILED -> Order.State.PROCESSING
                        else -> currentOrder.state ?: Order.State.PROCESSING
                    })
                }

                // Both payment buttons follow showPaymentOption, and the same flag is passed to
                // setInvisible on the progress view, so the buttons and the progress view are
                // driven by one value.
                itemView.findViewById<Button>(R.id.btnRetryPayment).setVisibleOrGone(currentOrder.showPaymentOption)
                itemView.findViewById<Button>(R.id.btnCODOrder).setVisibleOrGone(currentOrder.showPaymentOption)
                itemView.findViewById<OrderView>(R.id.ovOrder).setInvisible(currentOrder.showPaymentOption)
                // When no payment method is set, the label shows the value of PaymentMethod.COD.
                itemView.findViewById<TextView>(R.id.tvPaymentType).text = (currentOrder.paymentMethod
                        ?: PaymentMethod.COD).value
            }
        }

    }

    /**
     * Implemented by the host screen to receive payment actions from order rows; each call carries
     * the id of the order that was tapped.
     */
    interface PaymentListener {
        fun onRetryPayment(orderId: Long, amount: Float)
        fun onCodOrder(orderId: Long)
    }
}
