/*
 * Shows one medicine's details as a list of eight groups: header groups 0, 2, 4 and 6 carry an
 * icon and title, groups 1, 3 and 5 list the uses, side effects and how-it-works texts, and group
 * 7 holds four precaution rows. Assigning medicineDrug refreshes the list. getGroupItemCount
 * decides from the drug's data how many items each group shows. getViewTypeForItem returns a
 * layout id per group, which onCreateViewHolder uses to pick the holder, and bindItem hands the
 * position to that holder's bind.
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
import com.galvino.launch.data.models.MedicineDrug
import com.galvino.launch.ui.common.SectionedAdapter
import com.galvino.launch.utility.view.setVisibleOrGone

class MedicineDrugAdapter(val context: Context) : SectionedAdapter<SectionedAdapter.SectionViewHolder>(){

    /**
     * Fixed at eight to match the group cases handled in every when block below.
     */
    private val itemCount = 8


    var medicineDrug: MedicineDrug? = null
        set(value) {
            field = value
            // Any assignment, null included, rebinds everything, so group sizes are recomputed
            // from the new value.
            notifyDataSetChanged()
        }

    override fun groupCount(): Int {
        return itemCount
    }

    /**
     * The view type is the layout resource id itself, which lets onCreateViewHolder pass it
     * straight to inflate.
     */
    override fun getViewTypeForItem(group: Int, item: Int, index: Int): Int {
        return when (group) {
            0, 2, 4, 6 -> R.layout.holder_medicine_detail
            1, 3, 5 -> R.layout.holder_medicine_row
            7 -> R.layout.holder_precautions_row
            else -> -1
        }
    }

    override fun bindItem(holder: SectionedAdapter.SectionViewHolder, group: Int, item: Int, index: Int) {
        holder.bind(group, item, index)
    }



    // Even groups are section headers, each odd group holds the rows of the header before it.
    override fun getGroupItemCount(group: Int): Int {
        return when (group) {
            // A header appears only when its list has entries; for example, three uses give 1 here
            // and 3 in group 1, while a null drug or an empty list gives 0 for both.
            0 -> if ((medicineDrug?.uses?.size ?: 0) > 0) 1 else 0
            1 -> medicineDrug?.uses?.size ?: 0
            2 -> if ((medicineDrug?.sideEffects?.size ?: 0) > 0) 1 else 0
            3 -> medicineDrug?.sideEffects?.size ?: 0
            4 -> if ((medicineDrug?.howItWorks?.size ?: 0) > 0) 1 else 0
            5 -> medicineDrug?.howItWorks?.size ?: 0
            // Both precaution groups depend on showPrecautions being exactly true; null counts as
            // false.
            6 -> if (medicineDrug?.precautions?.showPrecautions == true) 1 else 0
            // Four rows, one for each of items 0 to 3 handled in PrecautionHolder.
            7 -> if (medicineDrug?.precautions?.showPrecautions == true) 4 else 0
            else -> -1
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionedAdapter.SectionViewHolder {
        val view = LayoutInflater.from(parent.context)

        return when (viewType) {
            R.layout.holder_medicine_detail -> CaseHolder(view.inflate(viewType, parent, false))
            R.layout.holder_medicine_row -> SummaryHolder(view.inflate(viewType, parent, false))
            R.layout.holder_precautions_row -> PrecautionHolder(view.inflate(viewType, parent, false))
            else -> CaseHolder(view.inflate(viewType, parent, false))
        }
    }

    inner class CaseHolder(itemView: View) : SectionedAdapter.SectionViewHolder(itemView) {

        override fun bind(group: Int, item: Int, index: Int) {


            // Destructures a Pair of drawable and string ids; a non-header group returns early and
            // leaves the views as they were.
            val (drawable, string) = when (group) {
                0 -> R.drawable.ic_main_bowl to R.string.uses
                2 -> R.drawable.ic_main_pills_1 to R.string.side_effects
                4 -> R.drawable.ic_main_antibiotic to R.string.how_it_works
                6 -> R.drawable.ic_main_precautions to R.string.precautions
                else -> return
            }


            itemView.findViewById<ImageView>(R.id.ivCase).setImageDrawable(ContextCompat.getDrawable(context, drawable))
            itemView.findViewById<TextView>(R.id.tvCase).text = context.getString(string)
        }
    }

    inner class SummaryHolder(itemView: View) : SectionedAdapter.SectionViewHolder(itemView) {
        override fun bind(group: Int, item: Int, index: Int) {
            itemView.findViewById<TextView>(R.id.tvSummary).text = when (group) {
                // Rows in this group exist only when uses is non-null, and item counts from zero
                // up to its size minus one.
                1 -> medicineDrug?.uses!!.get(item)
                3 -> medicineDrug?.sideEffects!!.get(item)
                5 -> medicineDrug?.howItWorks!!.get(item)
                else -> ""
            }
        }
    }

    inner class PrecautionHolder(itemView: View) : SectionedAdapter.SectionViewHolder(itemView) {
        override fun bind(group: Int, item: Int, index: Int) {
            super.bind(group, item, index)
            // listOf with mixed values yields a List of Any?, destructured in order; the casts
            // below restore each type. Only item 0 passes true, so only the first row shows
            // viewTop.
            val (drawable, string, top, desc) = when (item) {
                0 -> listOf(R.drawable.ic_no_drugs_1, R.string.avoid, true, medicineDrug?.precautions?.avoid)
                1 -> listOf(R.drawable.ic_cocktail, R.string.food, false, medicineDrug?.precautions?.food)
                2 -> listOf(R.drawable.ic_downloading_drawer, R.string.storage, false, medicineDrug?.precautions?.storage)
                3 -> listOf(R.drawable.ic_drugs, R.string.miss_dose, false, medicineDrug?.precautions?.missDose)
                else -> return
            }
            itemView.findViewById<ImageView>(R.id.ivImage).setImageDrawable(ContextCompat.getDrawable(itemView.context, drawable as Int))
            itemView.findViewById<TextView>(R.id.tvTitle).text = itemView.context.getString(string as Int)
            itemView.findViewById<View>(R.id.viewTop).setVisibleOrGone((top as Boolean))
            // A missing precaution text shows as an empty string.
            itemView.findViewById<TextView>(R.id.tvDescription).text = desc as String? ?: ""
        }
    }

}
