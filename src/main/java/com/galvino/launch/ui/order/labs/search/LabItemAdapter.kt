/*
 * Shows lab entries (CartItem) as rows of a paged list, with loading and error rows from
 * NetworkStateAdapter and the retry callback passed through to it. createItemViewHolder inflates
 * layout_lab for each row, and LabItemHolder fills in the name, property rows, prices and
 * discount. Tapping a row's add button passes that row's item to onItemAddClick, which the owner
 * sets.
 */
package com.galvino.launch.ui.order.labs.search

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.ui.common.NetworkStateAdapter
import com.galvino.launch.utility.view.visible
import kotlinx.android.synthetic.main.layout_lab.view.*
import kotlin.math.roundToInt

class LabItemAdapter(
        context: Context,
        retryCallback: () -> Unit
) : NetworkStateAdapter<CartItem>(
        context,
        R.string.loading,
        R.string.error_loading,
        retryCallback
) {
    var items = emptyList<CartItem>()
        set(value) {
            field = value

            notifyDataSetChanged()
        }
    var onItemAddClick: ((CartItem) -> Unit)? = null

    override fun createItemViewHolder(parent: ViewGroup): LabItemHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_lab, parent, false)
        return LabItemHolder(itemView)
    }

    inner class LabItemHolder(itemView: View) : PagedViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        public override fun bindItem(item: CartItem) {
            itemView.tvLabName.text = item.name
            // Properties become a label-to-value map, and toMap keeps the last value for a
            // repeated label, so (Tests, 10) then (Tests, 12) gives one row "Tests: 12". Null
            // properties give null and no rows.
            val properties = item.additionalProperties?.values?.map { it.label to it.value }?.toMap()
            // Holders are recycled, so rows added for a previous item must be cleared first or
            // they pile up.
            itemView.llProperties.removeAllViews()
            properties?.forEach { (label, value) ->
                val propView = LayoutInflater.from(itemView.context)
                        .inflate(R.layout.layout_item_details, itemView.llProperties, false)

                val tvLabel = propView.findViewById<View>(R.id.tvLabel) as TextView
                val tvValue = propView.findViewById<View>(R.id.tvValue) as TextView

                tvLabel.text = "$label:"
                tvValue.text = "$value"

                itemView.llProperties.addView(propView)
            }

            // A zero selling price shows NA; otherwise 149.5 shows as the rupees string, a space
            // and 149.50.
            itemView.tvSellingPrice.text = if (item.sellingPrice == 0.0f) "NA"
            else String.format("%s %.2f", itemView.context.getString(R.string.rupees), item.sellingPrice)

            itemView.tvMrp.apply {
                visible(item.mrp != 0.0f)
                text = String.format("%s %.2f", context.getString(R.string.rupees), item.mrp)
            }

            itemView.tvDiscount.apply {
                // roundToInt turns 12.6 into 13, giving "13% Off" followed by the hair_space
                // string.
                text = "${item.discount.roundToInt()}% Off${context.getString(R.string.hair_space)}"
            }
        }

        init {
            itemView.btnAdd.setOnClickListener {
                // A row with no current adapter position, such as one being removed, ignores the
                // tap.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                onItemAddClick?.invoke(getItem(adapterPosition)!!)
            }
        }
    }
}
