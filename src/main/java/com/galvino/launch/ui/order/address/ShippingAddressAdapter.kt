/*
 * Backs a RecyclerView of shipping addresses that can optionally allow one selection. Each row is
 * bound from the addresses list. A row click goes to select, which stores selectedId, redraws the
 * list and reports the id and pincode text through onSelected, while the edit icon hands the row's
 * address to onEdit. selectedId is shared state read by bind, the pincode getters and
 * bumpSelectedToTop.
 */
package com.galvino.launch.ui.order.address

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvino.launch.R
import com.galvino.launch.data.persistence.ShippingAddress
import com.galvino.launch.utility.RxHelper
import com.galvino.launch.utility.view.setVisibleOrGone
import kotlinx.android.synthetic.main.row_select_address.view.*
import timber.log.Timber

class ShippingAddressAdapter(private val context: Context, addressList: ArrayList<ShippingAddress>, val isSelectable: Boolean) : RecyclerView.Adapter<ShippingAddressAdapter.AddressViewHolder>() {

    /**
     * Assignment copies the sorted items into the existing list object instead of swapping
     * references, so the list given to the constructor is mutated; that initial list keeps its
     * given order until the first assignment.
     */
    var addresses: ArrayList<ShippingAddress> = addressList
        set(value){
            // Newest update first: items with updatedAt 100, 300 and 200 come out as 300, 200,
            // 100.
            val sorted = value.sortedWith(AddressUpdatedAtComparator())
            field.clear()
            field.addAll(sorted)
        }
    var selectedId: Long? = null

    /**
     * Returns 0 both when nothing is selected and when selectedId matches no address.
     */
    fun getSelectedPinCode() : Long {
        return addresses.find {
            it.id == selectedId
        }?.pincode ?: 0L
    }

    fun getSelectedPinCodeText() : String = addresses.find { it.id == selectedId }?.pincode.toString()

    /**
     * Receives the selected id and that address's pincode as text; it is fired only from select.
     */
    var onSelected: ((selected: Long, selectedPinCode: String) -> Unit)? = null
    var onEdit: ((address: ShippingAddress) -> Unit)? = null

    // orders the most recently updated addresses first
    private class AddressUpdatedAtComparator : Comparator<ShippingAddress> {
        override fun compare(lhs: ShippingAddress, rhs: ShippingAddress): Int
                = compareValues(rhs.updatedAt, lhs.updatedAt)
    }

    inner class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is detached or its data awaits
                // layout, and indexing addresses with it would go out of range.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                select(addresses[adapterPosition].id)
            }

            RxHelper.debounceClicks(itemView.ivEdit) {
                if (adapterPosition == RecyclerView.NO_POSITION) return@debounceClicks
                // The whole address at the row's current position is passed, not just its id.
                onEdit?.invoke(addresses[adapterPosition])
            }
        }

        fun bind(address: ShippingAddress) {

            with(itemView.tvAddressLabel) {
                setVisibleOrGone(address.fullName != null)
                text = address.fullName
            }

            with(itemView.tvAddressData) {
                text = address.toString()
            }

            itemView.ivCircleCheck.setVisibleOrGone(isSelectable);
            Timber.d("the address id is "+selectedId+" and selectable is "+isSelectable)

            if(isSelectable) {
                // Only the row whose id equals selectedId gets the filled circle; with no
                // selection, every row shows the unchecked one.
                val drawable = if (selectedId == null || selectedId != address.id)
                    R.drawable.layout_circle_unchecked
                else R.drawable.layout_circle
                itemView.ivCircleCheck.background = ContextCompat.getDrawable(context, drawable)
            }
        }
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int)
            = holder.bind(addresses[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder =
            AddressViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_select_address, parent, false))

    override fun getItemCount(): Int = addresses.size

    fun select(addressId: Long?) {
        // A null argument keeps the current selection and only re-sends it: with selectedId 5,
        // select(null) calls onSelected with 5 and that address's pincode text without redrawing,
        // and with nothing selected it does nothing.
        if(addressId != null) {
            selectedId = addressId
            // The whole list is refreshed because both the previously selected row and the newly
            // selected row must redraw.
            notifyDataSetChanged()
        }
        selectedId?.let { selected -> onSelected?.invoke(selected, addresses.find { it.id == selected }?.pincode.toString()) }
    }

    fun bumpSelectedToTop() {
        addresses.find{it.id == selectedId}?.let {
            addresses.remove(it)
            // The copy is stamped with the current time, so a later sort by the addresses setter
            // keeps it first.
            addresses.add(0, it.copy(updatedAt = System.currentTimeMillis()))
        }
        notifyDataSetChanged()
    }
}
