/*
 * Shows a paged list of medicines, each row with a cart quantity counter, status label, prices and
 * delivery badges. Each ViewHolder wires its listeners once in init and looks up its current item
 * through adapterPosition when an event fires, while bindItem refreshes the views for each
 * CartItem. Quantity changes go to the cart repository as a copy of the row item carrying the new
 * quantity. The count a row shows comes from cartItems, matched by sku, not from the paged item
 * itself.
 */
package com.galvino.launch.ui.order.medicine

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.support.design.widget.Snackbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvino.launch.R
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.DeliveryOption
import com.galvino.launch.data.models.ServiceType
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.common.NetworkStateAdapter
import com.galvino.launch.ui.location.SelectLocationActivity
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.ToastUtils
import com.galvino.launch.utility.view.hideKeyboard
import com.galvino.launch.utility.view.setVisibleOrGone
import kotlinx.android.synthetic.main.layout_medicine.view.*

class MedicineAdapter(val repository: Repositories,
                      val preferences: AppPreferences,
                      context: Context,
                      retryCallback: () -> Unit) : NetworkStateAdapter<CartItem>(context, R.string.loading, R.string.error_loading, retryCallback) {

    // Read only by bindItem to find each row's quantity by sku, so assigning a new list changes
    // nothing on screen until rows are bound again.
    var cartItems: List<CartItem> = emptyList()

    override fun createItemViewHolder(parent: ViewGroup): NetworkStateAdapter<CartItem>.PagedViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_medicine, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : NetworkStateAdapter<CartItem>.PagedViewHolder(itemView) {

        init {
            // bindItem never shows this label, so it stays hidden on every row.
            itemView.tvDeliveryDays.setVisibleOrGone(false)

            itemView.counterView.setCounterUpdateListener { qty ->
                itemView.hideKeyboard()
                // adapterPosition is -1 while the holder has no bound position, for example during
                // removal, and getItem must not be called with it.
                if(adapterPosition == -1) return@setCounterUpdateListener
                // Without a limit on the item, 100 is used, the same fallback as setLimits in
                // bindItem. Example: with maxOrderQuantity 5, a quantity of 6 shows the snackbar
                // and leaves the cart unchanged.
                val maxOrderQty =  getItem(adapterPosition)?.maxOrderQuantity ?: 100
                if(qty > maxOrderQty) {
                    Snackbar.make(itemView, context.getString(R.string.max_medicine_quantity_message), Snackbar.LENGTH_SHORT).show()
                } else {
                    val cartItem = getItem(adapterPosition)
                    cartItem?.apply {
                        // A copy is sent, so the paged item keeps its old quantity; the counter's
                        // shown value follows cartItems instead.
                        repository.cart.updateMedicine(copy(quantity = qty))
                    }
                }
            }

            itemView.counterView.setAskLocationListener {
                val cartItem = getItem(adapterPosition)
                // The row item goes to location selection with its quantity set to 1; cartItem is
                // nullable, so null can be passed.
                context.startActivity(SelectLocationActivity.newIntent(context, cartItem?.copy(quantity = 1),false))
            }

            itemView.setOnTouchListener { _, _ ->
                itemView.hideKeyboard()
                // Returning false leaves the touch unconsumed, so clicks and scrolling still work
                // after the keyboard is hidden.
                false
            }

            itemView.setOnClickListener {
                if (adapterPosition == -1) return@setOnClickListener

                // Only ACTIVE items open the detail screen; every other status gets an explanatory
                // dialog.
                if (getItem(adapterPosition)?.status == CartItem.MedicineStatus.ACTIVE.value) {
                    // The detail screen is looked up by slug, so a null or empty slug shows a
                    // toast instead.
                    if (getItem(adapterPosition)?.slug.isNullOrEmpty()) {
                        ToastUtils.showToast(context, context.getString(R.string.medicine_detail_not_available))
                        return@setOnClickListener
                    }
                    val cartItem = getItem(adapterPosition)
                    context.startActivity(MedicineDetailActivity.newIntent(context, cartItem?.slug ?: ""))
                } else {
                    val alertDialog = AlertDialog.Builder(context).create()
                    alertDialog.setTitle(getItem(adapterPosition)?.getUIStatus(getItem(adapterPosition)?.status ?: ""))
                    // PERMANENTLY_DISCONTINUED adds the replacement sentence only when a
                    // replacement name exists. RETIRED always formats retired_info with that name.
                    // TEMPORARILY_SUSPENDED, IN_ACTIVE and any other status share the no-supply
                    // text.
                    val message = when (getItem(adapterPosition)?.status) {
                        CartItem.MedicineStatus.PERMANENTLY_DISCONTINUED.value -> {
                            (StringBuilder().append(context.getString(R.string.permanently_discontinued_info_1))).append(
                                    if (getItem(adapterPosition)?.replacedVariant?.name != null)
                                        context.getString(R.string.retired_info, getItem(adapterPosition)?.replacedVariant?.name)
                                    else ""
                            ).toString()
                        }
                        CartItem.MedicineStatus.RETIRED.value -> {
                            context.getString(R.string.retired_info, getItem(adapterPosition)?.replacedVariant?.name)
                        }
                        CartItem.MedicineStatus.TEMPORARILY_SUSPENDED.value, CartItem.MedicineStatus.IN_ACTIVE.value -> context.getString(R.string.medicine_no_supply_info)
                        else -> context.getString(R.string.medicine_no_supply_info)
                    }
                    alertDialog.setMessage(message)
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.text_ok)) { _, _ -> alertDialog.dismiss() }
                    alertDialog.show()
                }
            }

            itemView.ivLFAssured.setOnClickListener {
                if (adapterPosition == -1) return@setOnClickListener
                val alertDialog = AlertDialog.Builder(context).create()
                alertDialog.setTitle(context.getString(R.string.galvino_assured))
                // The cashback amount shown in the dialog is read from preferences on each tap,
                // not at bind time.
                alertDialog.setMessage(context.getString(R.string.galvino_assured_info, preferences.expressLCAssuredUndeliveredCashBack))
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.text_ok)) { _, _ -> alertDialog.dismiss() }
                alertDialog.show()
            }

            itemView.ivLFUrgent.setOnClickListener {
                if (adapterPosition == -1) return@setOnClickListener
                val alertDialog = AlertDialog.Builder(context).create()
                alertDialog.setTitle(context.getString(R.string.express_delivery))
                // The three preference values fill the string's format placeholders in this order.
                alertDialog.setMessage(context.getString(R.string.express_delivery_info, preferences.expressDeliveryCharge, preferences.expressLCAssuredUndeliveredCashBack, preferences.maximumExpressLCAssuredCashback))
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.text_ok)) { _, _ -> alertDialog.dismiss() }
                alertDialog.show()
            }

        }

        @SuppressLint("SetTextI18n")
        override fun bindItem(item: CartItem) {
            // PENDING counts as unavailable here, so its counter is disabled and its status label
            // is shown.
            val isMedicineAvailable = item.status == CartItem.MedicineStatus.ACTIVE.value
            val isPending = item.status == CartItem.MedicineStatus.PENDING.value
            if (!isMedicineAvailable) {
                itemView.tvMedicineStatus.setVisibleOrGone(true)
                itemView.tvMedicineStatus.text = item.getUIStatus(item.status)
                itemView.counterView.isEnabled = false
                itemView.counterView.setDisabledStyle(true)
            } else {
                itemView.tvMedicineStatus.setVisibleOrGone(false)
                itemView.counterView.isEnabled = true
                itemView.counterView.setDisabledStyle(false)
            }

            // The info icon needs a status that is neither ACTIVE nor PENDING. Example: RETIRED
            // shows both the label and the icon, while PENDING shows the label only.
            itemView.ivStatusInfo.setVisibleOrGone(!isMedicineAvailable && !isPending)

            itemView.tvMedicineName.text = item.name
            itemView.tvBrandName.text = if (item.brand.isNullOrEmpty()) "NA" else item.brand
            itemView.tvPackType.text = String.format("%s | %s", item.type, item.perPackQty)
            // A selling price of 0 is shown as "NA"; otherwise a price of 12.5 appears as the
            // rupee label followed by "12.50".
            itemView.tvSellingPrice.text = if (item.sellingPrice != 0.0F) {
                String.format("%s %.2f", context.getString(R.string.rupees), item.sellingPrice)
            } else {
                "NA"
            }

            itemView.tvEstimatedPrice.setVisibleOrGone(true)
            // Badges appear only when the item's string field equals the enum constant's name
            // exactly.
            itemView.ivLFAssured.setVisibleOrGone(item.availableServiceType == ServiceType.LF_ASSURED.name)
            itemView.ivLFUrgent.setVisibleOrGone(item.availableDeliveryOption == DeliveryOption.URGENT.name)

            itemView.tvMrp.apply {
                // The MRP row is hidden when the value is 0, but its text is still set.
                setVisibleOrGone(item.mrp != 0F)
                text = String.format("%s %.2f", context.getString(R.string.rupees), item.mrp)
            }
            val cartItem = cartItems.find { it.sku == item.sku }
            // An item that is not in cartItems shows a count of 0.
            val quantity = cartItem?.quantity ?: 0
            itemView.counterView.setCount(quantity)
            // The counter accepts counts only when a pincode is stored in preferences.
            itemView.counterView.setCountEnabled(preferences.pincode.isNotEmpty())
            // The upper limit uses the same fallback of 100 as the update listener, so both checks
            // agree.
            itemView.counterView.setLimits(min = 0, max = item.maxOrderQuantity ?: 100)
        }

    }
}
