/*
 * Shows cart medicines in a RecyclerView and lets the user change quantities, open details or read
 * status and delivery info. Rows come from displayItems, while each row's quantity is looked up by
 * sku in cartItems, so the two lists are set separately and each setter diffs against the old
 * state before dispatching updates. Each view holder sets its listeners once in init and reads the
 * current item through adapterPosition when an event fires. Quantity changes go to repository.cart
 * rather than editing either list, and dialogs and limits draw on AppPreferences for the pincode,
 * charges and cashback.
 */
package com.galvino.launch.ui.order.cart

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.support.design.widget.Snackbar
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.galvino.launch.R
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.DeliveryOption
import com.galvino.launch.data.models.ServiceType
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.common.CounterView
import com.galvino.launch.ui.location.SelectLocationActivity
import com.galvino.launch.ui.order.medicine.MedicineDetailActivity
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.ToastUtils
import com.galvino.launch.utility.view.calculateDiff
import com.galvino.launch.utility.view.hideKeyboard
import com.galvino.launch.utility.view.setVisibleOrGone
import kotlinx.android.synthetic.main.layout_medicine.view.*

class CartAdapter(val context: Context, addedMedicines: List<CartItem>, val repository: Repositories,
                  val preferences: AppPreferences)
    : RecyclerView.Adapter<CartAdapter.MedicineViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)
    var cartItems: List<CartItem> = addedMedicines
        set(value) {
            // Diffs displayItems against itself, so row identity never changes and only rows whose
            // quantity differs are marked changed. Example: rows A and B, with A's quantity going
            // from 2 to 3 in value, so only row A is rebound.
            val result = calculateDiff({ displayItems.size }, { displayItems.size },
                    { oldItemPosition, newItemPosition ->
                        displayItems[oldItemPosition].sku == displayItems[newItemPosition].sku
                    },
                    { oldItemPosition, newItemPosition ->
                        val oldQty = cartItems.firstOrNull {
                            it.sku == displayItems[oldItemPosition].sku
                        }?.quantity ?: 0

                        // An sku missing from either list counts as quantity 0, so adding an item
                        // to the cart or removing it also changes that row.
                        val newQty = value.firstOrNull {
                            it.sku == displayItems[newItemPosition].sku
                        }?.quantity ?: 0

                        displayItems[oldItemPosition] == displayItems[newItemPosition] && oldQty == newQty
                    })

            // Assigned after the diff, so the content callback above still reads the old
            // quantities from cartItems while value holds the new ones.
            field = value
            result.dispatchUpdatesTo(this)
        }

    var displayItems: List<CartItem> = emptyList()
        set(value) {
            // Rows match by sku and count as unchanged only when the whole CartItem is equal; the
            // quantity in cartItems plays no part in this check.
            val result = calculateDiff({ displayItems.size }, { value.size },
                    { oldItemPosition, newItemPosition ->
                        displayItems[oldItemPosition].sku == value[newItemPosition].sku
                    },
                    { oldItemPosition, newItemPosition ->
                        displayItems[oldItemPosition] == value[newItemPosition]
                    })
            // Assigned only after the diff, because the callbacks index the old list through
            // displayItems.
            field = value
            result.dispatchUpdatesTo(this)
        }

    override fun onBindViewHolder(holder: MedicineViewHolder, position: Int) {
        // Only the item is passed; bind looks up the quantity itself in cartItems.
        holder.bind(displayItems[position])
    }

    override fun getItemCount() = displayItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicineViewHolder {
        val itemView = layoutInflater.inflate(R.layout.layout_medicine, parent, false)
        return MedicineViewHolder(itemView)
    }

    inner class MedicineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // Hidden once per holder, and bind never shows it, so recycled rows keep it gone.
            itemView.tvDeliveryDays.setVisibleOrGone(false)

            itemView.counterView.setCounterUpdateListener(counterUpdateListener@{ count ->
                itemView.hideKeyboard()
                // Listeners are set once per holder, so they read the item through adapterPosition
                // when the event fires; NO_POSITION means the holder is not tied to a row, and the
                // event is dropped.
                if (adapterPosition == RecyclerView.NO_POSITION) return@counterUpdateListener

                val maxQty = displayItems[adapterPosition].maxOrderQuantity
                // A null maxOrderQuantity falls back to 100, the same default setLimits uses in
                // bind. Example: with a limit of 5, a count of 6 shows the snackbar and leaves the
                // cart unchanged, while a count of 5 is written through repository.cart.
                if (count > (maxQty ?: 100)) {
                    Snackbar.make(itemView, context.getString(R.string.max_medicine_quantity_message), Snackbar.LENGTH_SHORT).show()
                } else {
                    repository.cart.updateMedicine(displayItems[adapterPosition].copy(quantity = count))
                }
            })

            itemView.counterView.setAskLocationListener askLocationListener@{
                if (adapterPosition == RecyclerView.NO_POSITION) return@askLocationListener
                // Opens location selection with a copy of this item at quantity 1.
                context.startActivity(SelectLocationActivity.newIntent(context,
                        displayItems[adapterPosition].copy(quantity = 1), false))
            }

            itemView.setOnTouchListener { _, _ ->
                itemView.hideKeyboard()
                // Returning false leaves the touch unconsumed, so the click listener below still
                // runs after the keyboard is hidden.
                false
            }

            itemView.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                if (displayItems[adapterPosition].status == CartItem.MedicineStatus.ACTIVE.value) {
                    // An active item without a slug cannot open its detail screen, so a toast is
                    // shown instead.
                    if (displayItems[adapterPosition].slug.isNullOrEmpty()) {
                        ToastUtils.showToast(context, context.getString(R.string.medicine_detail_not_available))
                        return@setOnClickListener
                    }

                    context.startActivity(MedicineDetailActivity.newIntent(context, displayItems[adapterPosition].slug ?: ""))
                } else {
                    // Items that are not active get a dialog titled with their UI status and a
                    // message chosen by status.
                    val alertDialog = AlertDialog.Builder(context).create()
                    alertDialog.setTitle(displayItems[adapterPosition].getUIStatus(displayItems[adapterPosition].status))
                    alertDialog.setMessage(when (displayItems[adapterPosition].status) {
                        CartItem.MedicineStatus.PERMANENTLY_DISCONTINUED.value -> {
                            // The replacement sentence is added only when replacedVariant has a
                            // name; otherwise only the first message is shown.
                            context.getString(R.string.permanently_discontinued_info_1) + (displayItems[adapterPosition].replacedVariant?.name?.let {
                                context.getString(R.string.retired_info, displayItems[adapterPosition].replacedVariant?.name)
                            } ?: "")
                        }
                        CartItem.MedicineStatus.RETIRED.value -> {
                            context.getString(R.string.retired_info, displayItems[adapterPosition].replacedVariant?.name)
                        }
                        // Temporarily suspended, inactive and every other status share the
                        // no-supply message.
                        CartItem.MedicineStatus.TEMPORARILY_SUSPENDED.value,
                        CartItem.MedicineStatus.IN_ACTIVE.value -> {
                            context.getString(R.string.medicine_no_supply_info)
                        }
                        else -> context.getString(R.string.medicine_no_supply_info)
                    })

                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.text_ok)) { _, _ -> alertDialog.dismiss() }
                    alertDialog.show()
                }
            }

            itemView.ivLFAssured.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val alertDialog = AlertDialog.Builder(context).create()
                alertDialog.setTitle(context.getString(R.string.galvino_assured))
                // The cashback preference fills the format argument of the assured-info string.
                alertDialog.setMessage(context.getString(R.string.galvino_assured_info,
                        preferences.expressLCAssuredUndeliveredCashBack))
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.text_ok)) { _, _ -> alertDialog.dismiss() }
                alertDialog.show()
            }

            itemView.ivLFUrgent.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                val alertDialog = AlertDialog.Builder(context).create()
                alertDialog.setTitle(context.getString(R.string.express_delivery))
                // The string's format arguments receive the express charge, the cashback and the
                // maximum cashback, in that order.
                alertDialog.setMessage(context.getString(R.string.express_delivery_info,
                        preferences.expressDeliveryCharge,
                        preferences.expressLCAssuredUndeliveredCashBack,
                        preferences.maximumExpressLCAssuredCashback))
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.text_ok)) { _, _ -> alertDialog.dismiss() }
                alertDialog.show()
            }
        }

        /**
         * Sets every view for the given item, resetting each state a recycled holder may carry
         * over from an earlier row.
         */
        @SuppressLint("SetTextI18n")
        fun bind(medicine: CartItem) {
            medicine.run {
                val isActiveItem = status == CartItem.MedicineStatus.ACTIVE.value
                val isPendingRequest = status == CartItem.MedicineStatus.PENDING.value
                // Any status other than active shows its status text and a disabled counter; the
                // else branch undoes this for active items.
                if (!isActiveItem) {
                    itemView.tvMedicineStatus.setVisibleOrGone(true)
                    itemView.tvMedicineStatus.text = getUIStatus(status)
                    itemView.counterView.isEnabled = false
                    itemView.counterView.setDisabledStyle(true)
                } else {
                    itemView.tvMedicineStatus.setVisibleOrGone(false)
                    itemView.counterView.isEnabled = true
                    itemView.counterView.setDisabledStyle(false)
                }

                // The info icon appears only for statuses that are neither active nor pending.
                itemView.ivStatusInfo.setVisibleOrGone(!isActiveItem && !isPendingRequest)

                itemView.tvMedicineName.text = name
                // brand must be non-null here, as !! throws otherwise; an empty brand reads NA.
                itemView.tvBrandName.text = medicine.brand!!.let {
                    if (it.isEmpty()) "NA" else it
                }
                itemView.tvPackType.text = String.format("%s | %s", type, perPackQty)
                // A selling price of exactly 0 is shown as NA rather than as a zero amount.
                itemView.tvSellingPrice.text = if (sellingPrice != 0F) String.format("%s %.2f", context.getString(R.string.rupees), sellingPrice) else "NA"
                itemView.tvEstimatedPrice.setVisibleOrGone(true)

                // Compared as strings against the enum names, so a value differing only in case
                // hides the icon.
                itemView.ivLFAssured.setVisibleOrGone(availableServiceType == ServiceType.LF_ASSURED.name)
                itemView.ivLFUrgent.setVisibleOrGone(availableDeliveryOption == DeliveryOption.URGENT.name)

                itemView.tvMrp.run {
                    // Hidden when mrp is 0, though its text is still set.
                    setVisibleOrGone(mrp != 0F)
                    text = String.format("%s %.2f", context.getString(R.string.rupees), mrp)
                }

                // The quantity comes from cartItems by sku, not from medicine, so an item absent
                // from the cart shows 0.
                val count = cartItems.firstOrNull { it.sku == medicine.sku }?.quantity ?: 0
                itemView.counterView.setCount(count)
                // Changing the count is allowed only when a pincode is saved.
                itemView.counterView.setCountEnabled(preferences.pincode.isNotEmpty())
                // Lower limit keeps the counter's default
                itemView.counterView.setLimits(min = 0, max = maxOrderQuantity ?: 100)
            }
        }
    }
}
