/*
 * Builds the lab search list from three fixed sections: one row holding a horizontal list of
 * categories, a popular-packages header, then one row per cart item. getGroupItemCount decides how
 * many rows each section shows. getViewTypeForItem maps each section to a layout id, which
 * onCreateViewHolder then uses to pick a holder, and bindItem hands binding to that holder's bind.
 * Setting categories or cartItems redraws the whole list. The owner supplies onViewAllClick and
 * onItemAddClick to receive taps.
 */
package com.galvino.launch.ui.order.labs.search

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.Category
import com.galvino.launch.ui.common.SectionedAdapter
import com.galvino.launch.ui.common.SectionedAdapter.SectionViewHolder
import com.galvino.launch.utility.view.visible
import kotlinx.android.synthetic.main.layout_lab.view.*
import kotlinx.android.synthetic.main.row_category.view.*
import kotlinx.android.synthetic.main.row_popular_packages_header.view.*
import kotlin.math.roundToInt

class LabSearchAdapter : SectionedAdapter<SectionViewHolder>() {
    // Sections: 0 = categories, 1 = popular packages header, 2 = lab items
    private val sectionCount = 3
    var categories: List<Category> = emptyList()
        set(value) {
            field = value
            // Categories decide section 0, and cartItems decide sections 1 and 2, so either change
            // needs a full redraw.
            notifyDataSetChanged()
        }
    var onViewAllClick: (() -> Unit)? = null
    var cartItems: List<CartItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var onItemAddClick: ((CartItem) -> Unit)? = null

    override fun groupCount() = sectionCount

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can inflate the view
     * type directly.
     */
    override fun getViewTypeForItem(group: Int, item: Int, child: Int): Int {
        return when (group) {
            0 -> R.layout.row_category
            1 -> R.layout.row_popular_packages_header
            2 -> R.layout.layout_lab
            else -> -1
        }
    }

    override fun bindItem(holder: SectionViewHolder, group: Int, item: Int, child: Int) {
        holder.bind(group, item, child)
    }

    /**
     * Sections 0 and 1 hold at most one row each. With some categories and 4 cart items the list
     * has 1 + 1 + 4 = 6 rows; with no cart items, the header and the items both vanish.
     */
    override fun getGroupItemCount(group: Int): Int {
        return when (group) {
            0 -> {
                if (categories.isEmpty()) 0 else 1
            }
            1 -> {
                if (cartItems.isEmpty()) 0 else 1
            }
            2 -> cartItems.size
            else -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View

        // Each known layout gets its own holder, and any other view type also gets a HeaderHolder.
        val holder = when (viewType) {
            R.layout.row_category -> {
                view = inflater.inflate(viewType, parent, false)
                CategoriesHolder(view)
            }
            R.layout.row_popular_packages_header -> {
                view = inflater.inflate(viewType, parent, false)
                HeaderHolder(view)
            }
            R.layout.layout_lab -> {
                view = inflater.inflate(viewType, parent, false)
                CartItemHolder(view)
            }
            else -> {
                view = inflater.inflate(viewType, parent, false)
                HeaderHolder(view)
            }
        }

        return holder
    }

    inner class CartItemHolder(itemView: View) : SectionViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        override fun bind(group: Int, position: Int, indexInSection: Int) {
            // The item index for section 2 is used directly as the index into cartItems, whose
            // size is that section's row count.
            val item = cartItems[position]

            itemView.tvLabName.text = item.name

            // Without property values the old rows are only cleared; otherwise they are cleared
            // and one row is added per distinct label, with the last value winning for a repeated
            // label.
            if (item.additionalProperties?.values == null) {
                itemView.llProperties.removeAllViews()
            } else {
                val properties = item.additionalProperties!!.values.map { it.label to it.value }.toMap()
                itemView.llProperties.removeAllViews()
                properties.forEach { (label, value) ->
                    val propView = LayoutInflater.from(itemView.context)
                            .inflate(R.layout.layout_item_details, itemView.llProperties, false)

                    val tvLabel = propView.findViewById<View>(R.id.tvLabel) as TextView
                    val tvValue = propView.findViewById<View>(R.id.tvValue) as TextView

                    // Here the label is shown without the trailing colon that LabItemAdapter adds.
                    tvLabel.text = label
                    tvValue.text = "$value"

                    itemView.llProperties.addView(propView)
                }
            }

            // A zero selling price shows NA; otherwise 99.0 shows as the rupees string then 99.00.
            itemView.tvSellingPrice.text = if (item.sellingPrice == 0.0f) "NA"
            else String.format("%s %.2f", itemView.context.getString(R.string.rupees), item.sellingPrice)

            itemView.tvMrp.apply {
                // The MRP is hidden when it is zero, yet its text is still formatted.
                visible(item.mrp != 0.0f)
                text = String.format("%s %.2f", context.getString(R.string.rupees), item.mrp)
            }

            itemView.tvDiscount.apply {
                // The discount is rounded to a whole percent, so 7.5 becomes 8.
                text = "${item.discount.roundToInt()}% Off${context.getString(R.string.hair_space)}"
            }
        }

        init {
            itemView.btnAdd.setOnClickListener {
                // Taps on a row with no adapter position, such as one being removed, are dropped.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                // The item is looked up in cartItems when the tap happens, rather than being kept
                // from bind.
                val itemIndex = childPosition
                val item = cartItems[itemIndex]

                onItemAddClick?.invoke(item)
            }
        }
    }

    inner class HeaderHolder(itemView: View) : SectionViewHolder(itemView) {
        init {
            // The header only forwards view-all taps, because HeaderHolder does not override bind.
            itemView.tvViewAll.setOnClickListener {
                onViewAllClick?.invoke()
            }
        }
    }

    inner class CategoriesHolder(itemView: View) : SectionViewHolder(itemView) {
        /**
         * Each holder keeps one CategoryAdapter across binds, and each bind pushes the current
         * categories into it.
         */
        private val adapter = CategoryAdapter()

        override fun bind(group: Int, position: Int, indexInSection: Int) {
            super.bind(group, position, indexInSection)

            adapter.categories = categories

            itemView.rvItems.apply {
                // The layout manager is replaced on every bind and always lays the categories out
                // horizontally.
                layoutManager = LinearLayoutManager(context, LinearLayout.HORIZONTAL, false)
                // This is qualified because inside apply the bare name adapter resolves to the
                // RecyclerView's own property, which belongs to the innermost receiver.
                adapter = this@CategoriesHolder.adapter
            }
        }
    }
}
