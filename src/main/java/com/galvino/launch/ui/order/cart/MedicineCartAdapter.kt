/*
 * Shows cart items as RecyclerView rows. Each row carries name, brand, pack, prices, service
 * badges, delivery estimate and a quantity counter. The adapter's list changes only through
 * updateCartItems, which diffs the old list against the new one and then dispatches the row
 * changes. Each holder wires its listeners once, in init, and reads cartItems at the current
 * adapterPosition when an event fires. Quantity changes are written to repository.cart without
 * touching cartItems, so a row shows the new count only after a fresh list arrives through
 * updateCartItems. Badge taps go to the CartActionListener.
 */
package com.galvino.launch.ui.order.cart

import android.animation.AnimatorInflater
import android.content.Context
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.DeliveryOption
import com.galvino.launch.data.models.ServiceType
import com.galvino.launch.data.persistence.StockAvailabilityStatus
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.common.CounterView
import com.galvino.launch.ui.order.medicine.MedicineDetailActivity
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.ContentsSameFunction
import com.galvino.launch.utility.view.ItemCountFunction
import com.galvino.launch.utility.view.ItemCountSupplier
import com.galvino.launch.utility.view.ItemsSameFunction
import com.galvino.launch.utility.view.ToastUtils
import com.galvino.launch.utility.view.calculateDiff
import com.galvino.launch.utility.view.setVisibleOrGone

class MedicineCartAdapter(val context: Context, val repository: Repositories, preferences: AppPreferences, val callback: CartActionListener) :
    RecyclerView.Adapter<MedicineCartAdapter.MedicineViewHolder>() {

    /**
     * Receives taps on the two service badges. No item or position is passed, so the listener
     * cannot tell which row was tapped.
     */
    interface CartActionListener {
        fun onLFAssuredClicked()
        fun onLFUrgentClicked()
    }

    /**
     * Only updateCartItems replaces this list, so the old list used in the diff always matches
     * what the RecyclerView is currently showing.
     */
    var cartItems: List<CartItem> = listOf()
        private set

    /**
     * Inner class, so the listeners can reach the adapter's cartItems, context, repository and
     * callback.
     */
    inner class MedicineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // stateListAnimator exists only from API 21, so older devices get no touch elevation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                    context,
                    R.animator.elevate_on_touch
                )
            }
            // The listener is set once per holder, not once per bind, so the item is looked up by
            // adapterPosition each time the count changes.
            itemView.findViewById<CounterView>(R.id.counterView).setCounterUpdateListener { count ->
                if (adapterPosition == -1) return@setCounterUpdateListener
                val item = cartItems[adapterPosition]
                // A null maxOrderQuantity falls back to 100. For example, with a null limit, a
                // count of 101 shows the snackbar and the repository is not called.
                if (count > (item.maxOrderQuantity ?: 100)) {
                    Snackbar.make(itemView, context.getString(R.string.max_medicine_quantity_message), Snackbar.LENGTH_SHORT).show()
                } else {
                    // Sends a copy of the item with the new quantity and leaves this adapter's
                    // list unchanged.
                    repository.cart.updateMedicine(item.copy(quantity = count))
                }
            }
            itemView.findViewById<ImageView>(R.id.ivLFAssured).setOnClickListener {
                if (adapterPosition == -1) return@setOnClickListener
                callback.onLFAssuredClicked()
            }
            itemView.findViewById<ImageView>(R.id.ivLFUrgent).setOnClickListener {
                if (adapterPosition == -1) return@setOnClickListener
                callback.onLFUrgentClicked()
            }
            itemView.setOnClickListener {
                if (adapterPosition == -1) return@setOnClickListener
                // membership cards have no detail page
                if (!cartItems[adapterPosition].category.equals("MEMBERSHIP_CARD")) {
                    // A row without a slug cannot open the detail screen, so a toast is shown
                    // instead.
                    if (cartItems[adapterPosition].slug.isNullOrEmpty()) {
                        ToastUtils.showToast(context, context.getString(R.string.medicine_detail_not_available))
                        return@setOnClickListener
                    }
                    context.startActivity(
                        MedicineDetailActivity.newIntent(
                            context,
                            cartItems[adapterPosition].slug ?: ""
                        )
                    )
                }
            }
        }

        /**
         * shows the cart item's details in the item views
         * @param medicine medicine object
         */
        fun bind(medicine: CartItem) {

            // change background color
            itemView.findViewById<ConstraintLayout>(R.id.clView)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,

                        when (medicine.valid_to_buy!!) {
                            // valid_to_buy is force-unwrapped, so a null value throws while
                            // binding. Items not valid to buy get the grey background.
                            false -> R.color.warmGrey
                            true -> R.color.white
                        }
                    )
                )

            // Holders are recycled, so both status views are hidden on every bind, whatever the
            // previous item showed.
            itemView.findViewById<TextView>(R.id.tvMedicineStatus).setVisibleOrGone(false)
            itemView.findViewById<ImageView>(R.id.ivStatusInfo).setVisibleOrGone(false)
            itemView.findViewById<TextView>(R.id.tvMedicineName).text = medicine.name
            // brand is force-unwrapped, so a null brand throws, while an empty brand shows "NA".
            itemView.findViewById<TextView>(R.id.tvBrandName).text = when (medicine.brand!!.isEmpty()) {
                true -> "NA"
                else -> medicine.brand
            }
            // For example, type "Strip" with perPackQty 10 gives "Strip | 10", and an empty type
            // gives "NA | 10".
            itemView.findViewById<TextView>(R.id.tvPackType).text = String.format(
                "%s | %s",
                when (medicine.type!!.isEmpty()) {
                    true -> "NA"
                    else -> medicine.type
                },
                medicine.perPackQty
            )

            // A selling price of exactly 0 is treated as unknown: it shows "NA" and the
            // estimated-price label is hidden. For example, 45.5 shows the rupee string followed
            // by "45.50".
            itemView.findViewById<TextView>(R.id.tvSellingPrice).text = when (medicine.sellingPrice == 0.0f) {
                true -> "NA"
                else -> String.format("%s %.2f", itemView.context.getString(R.string.rupees), medicine.sellingPrice)
            }
            itemView.findViewById<TextView>(R.id.tvEstimatedPrice).setVisibleOrGone(medicine.sellingPrice != 0.0f)
            // The item stores service type and delivery option as strings, so each is compared
            // with the enum constant's name.
            itemView.findViewById<ImageView>(R.id.ivLFAssured).setVisibleOrGone(medicine.availableServiceType == ServiceType.LF_ASSURED.name)
            itemView.findViewById<ImageView>(R.id.ivLFUrgent).setVisibleOrGone(medicine.availableDeliveryOption == DeliveryOption.URGENT.name)

            itemView.findViewById<TextView>(R.id.tvMrp).apply {
                setVisibleOrGone(medicine.mrp != 0.0f)
                text = String.format("%s %.2f", context.getString(R.string.rupees), medicine.mrp)
            }

            // A membership card's counter is fixed at a count of 1, with both limits set to 0.
            if (medicine.category.equals("MEMBERSHIP_CARD")) {
                itemView.findViewById<CounterView>(R.id.counterView).setLimits(0, 0)
                itemView.findViewById<CounterView>(R.id.counterView).setCount(1)
            } else {
                // Quantity can only go down from the cart, because the add button is disabled.
                // Minus stays enabled only while the quantity is above 0.
                itemView.findViewById<CounterView>(R.id.counterView).setAddClickable(false)
                itemView.findViewById<CounterView>(R.id.counterView).setMinusClickable((medicine.quantity ?: 0) > 0)
                itemView.findViewById<CounterView>(R.id.counterView).setCount((medicine.quantity ?: 0))
                itemView.findViewById<CounterView>(R.id.counterView).setLimits(min = 0, max = medicine.maxOrderQuantity ?: 100)
            }

            itemView.findViewById<TextView>(R.id.tvDeliveryDays).setVisibleOrGone(medicine.isDeliveryDaysKnown())

            // Urgent delivery shows "today". Otherwise, an item not in stock shows only the latest
            // day, and an in-stock item shows the min-to-max range.
            itemView.findViewById<TextView>(R.id.tvDeliveryDays).text = when (medicine.availableDeliveryOption == DeliveryOption.URGENT.name) {
                true -> itemView.context.getString(R.string.delivery_by_today)
                false -> {
                    when (medicine.stockAvailability != StockAvailabilityStatus.IN_STOCK.name) {
                        true -> itemView.context.getString(
                            R.string.delivery_by, medicine.maxDeliveryDay
                        )
                        else -> itemView.context.getString(
                            R.string.delivery_days, medicine.minDeliveryDay,
                            medicine.maxDeliveryDay
                        )
                    }
                }
            }
        }
    }

    /**
     * replaces the items in the cart and dispatches the changes to the list
     * @param value list of cartItem
     */
    fun updateCartItems(value: List<CartItem>) {

        // distinct drops repeated items using CartItem equality, so two identical entries show as
        // one row.
        val list = value.distinct()
        // The diff compares the still-current cartItems with the new list before the field is
        // replaced.
        val diffResult = calculateDiff(oldSize = ItemCountFunction(cartItems),
            newSize = ItemCountSupplier(list),
            areItemsSame = ItemsSameFunction(cartItems, list),
            areContentsSame = ContentsSameFunction(cartItems, list)
        )
        // Assigned before dispatching, so any rebinding that the dispatched updates trigger reads
        // from the new list.
        cartItems = list
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: MedicineViewHolder, position: Int) {
        holder.bind(cartItems[position])
    }

    override fun getItemCount(): Int {
        return cartItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicineViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_medicine, parent, false)
        return MedicineViewHolder(itemView)
    }
}
