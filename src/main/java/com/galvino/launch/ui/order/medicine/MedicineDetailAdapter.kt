/*
 * Shows a medicine's details as a sectioned list with eight fixed groups. Uses, side effects and
 * how-it-works each get a header group followed by a group of text rows, then come a precautions
 * header and a four-row precautions group. Setting detail redraws everything. getGroupItemCount
 * decides from detail which groups appear, getViewTypeForItem picks a layout per group, and
 * onCreateViewHolder maps that layout to a holder. Each holder's bind then reads detail again
 * using its group and child index.
 */
package com.galvino.launch.ui.order.medicine

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.data.models.MedicineDetail
import com.galvino.launch.ui.common.SectionedAdapter
import com.galvino.launch.utility.view.setVisibleOrGone

class MedicineDetailAdapter(val context: Context) :
    SectionedAdapter<SectionedAdapter.SectionViewHolder>() {

    /**
     * Every holder reads this at bind time, so a new value must go through the setter, whose
     * notifyDataSetChanged call redraws all rows.
     */
    var detail: MedicineDetail? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun groupCount(): Int {
        // This count matches the groups 0 to 7 handled in getViewTypeForItem and
        // getGroupItemCount.
        return 8
    }

    // Even groups are section headers; the rows of each section follow in the next group.
    override fun getViewTypeForItem(group: Int, child: Int, item: Int): Int {
        // Layout resource ids serve as view types, so onCreateViewHolder can inflate the view type
        // directly.
        return when (group) {
            0, 2, 4, 6 -> R.layout.holder_medicine_detail
            1, 3, 5 -> R.layout.holder_medicine_row
            7 -> R.layout.holder_precautions_row
            else -> -1
        }
    }

    override fun bindItem(holder: SectionViewHolder, group: Int, child: Int, item: Int) {
        holder.bind(group, child, item)
    }

    override fun getGroupItemCount(group: Int): Int {
        return when (group) {
            // A header appears only when its list has items. For example, a uses list of size 3
            // gives one header in group 0 and three rows in group 1. A null detail or null list
            // counts as zero and hides both groups.
            0 -> if (detail?.uses?.size ?: 0 > 0) 1 else 0
            1 -> detail?.uses?.size ?: 0
            2 -> if (detail?.sideEffects?.size ?: 0 > 0) 1 else 0
            3 -> detail?.sideEffects?.size ?: 0
            4 -> if (detail?.howItWorks?.size ?: 0 > 0) 1 else 0
            5 -> detail?.howItWorks?.size ?: 0
            // The precautions header and its rows share one flag, so they appear or vanish
            // together. The count of 4 matches child indexes 0 to 3 in PrecautionsHolder.
            6 -> if (detail?.precautions?.showPrecautions == true) 1 else 0
            7 -> if (detail?.precautions?.showPrecautions == true) 4 else 0
            else -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        // Any view type not listed below falls back to the header holder.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.holder_medicine_detail -> UsageHeaderHolder(view)
            R.layout.holder_medicine_row -> SummaryRowHolder(view)
            R.layout.holder_precautions_row -> PrecautionsHolder(view)
            else -> UsageHeaderHolder(view)
        }
    }

    inner class UsageHeaderHolder(view: View) : SectionViewHolder(view) {

        override fun bind(group: Int, child: Int, item: Int) {
            val icon: Int
            val title: Int
            // Any group other than a header group returns early, leaving the views as inflated or
            // as last bound.
            when (group) {
                0 -> {
                    icon = R.drawable.ic_main_bowl
                    title = R.string.uses
                }
                2 -> {
                    icon = R.drawable.ic_main_pills_1
                    title = R.string.side_effects
                }
                4 -> {
                    icon = R.drawable.ic_main_antibiotic
                    title = R.string.how_it_works
                }
                6 -> {
                    icon = R.drawable.ic_main_precautions
                    title = R.string.precautions
                }
                else -> return
            }

            itemView.findViewById<ImageView>(R.id.ivCase)
                .setImageDrawable(ContextCompat.getDrawable(context, icon))
            itemView.findViewById<TextView>(R.id.tvCase).text = context.getString(title)
        }
    }

    inner class SummaryRowHolder(view: View) : SectionViewHolder(view) {

        override fun bind(group: Int, child: Int, item: Int) {
            val tvSummary = itemView.findViewById<TextView>(R.id.tvSummary)
            when (group) {
                // child indexes the list directly. getGroupItemCount sized this group from the
                // same list, so the index is in range as long as detail has not changed since the
                // last refresh.
                1 -> tvSummary.text = detail?.uses!!.get(child)
                3 -> tvSummary.text = detail?.sideEffects!!.get(child)
                5 -> tvSummary.text = detail?.howItWorks!!.get(child)
                else -> tvSummary.text = ""
            }
        }
    }

    inner class PrecautionsHolder(view: View) : SectionViewHolder(view) {

        override fun bind(group: Int, child: Int, item: Int) {
            // The base class bind runs before this row fills its own views.
            super.bind(group, child, item)
            val icon: Int
            val title: Int
            val showTop: Boolean
            val text: List<String>?
            val precaution = detail?.precautions

            // child selects one of four fixed precaution kinds. Only child 0 makes viewTop
            // visible; the other rows hide it.
            when (child) {
                0 -> {
                    icon = R.drawable.ic_no_drugs_1
                    title = R.string.avoid
                    showTop = true
                    text = precaution?.avoid
                }
                1 -> {
                    icon = R.drawable.ic_cocktail
                    title = R.string.food
                    showTop = false
                    text = precaution?.food
                }
                2 -> {
                    icon = R.drawable.ic_downloading_drawer
                    title = R.string.storage
                    showTop = false
                    text = precaution?.storage
                }
                3 -> {
                    icon = R.drawable.ic_drugs
                    title = R.string.miss_dose
                    showTop = false
                    text = precaution?.missDose
                }
                else -> return
            }
            itemView.findViewById<ImageView>(R.id.ivImage)
                .setImageDrawable(ContextCompat.getDrawable(itemView.context, icon))

            itemView.findViewById<TextView>(R.id.tvTitle).text =
                itemView.context.getString(title)

            itemView.findViewById<View>(R.id.viewTop).setVisibleOrGone(showTop)
            // Each entry goes on its own line, and a null list shows empty text.
            itemView.findViewById<TextView>(R.id.tvDescription).text =
                text?.joinToString("\n") ?: ""
        }
    }
}
