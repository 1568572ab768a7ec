/*
 * Shows the cart grouped by patient, one row per patient, with that patient's cart items drawn as
 * nested rows inside llPackageList. Assigning items rebinds the whole list. Each bind rebuilds the
 * nested rows from that patient's item list. Taps on a nested row's remove icon and on a patient's
 * change link go to the two optional listener lambdas, which the host sets and which do nothing
 * while null.
 */
package com.galvino.launch.ui.order.labs.cart

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.galvino.launch.R
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.utility.view.setVisibleOrGone

import kotlinx.android.synthetic.main.row_lab_patient.view.*

class PatientLabCartAdapter :
    RecyclerView.Adapter<PatientLabCartAdapter.PatientViewHolder>() {

    // Receives the exact CartItem whose remove icon was tapped.
    var removeListener: ((CartItem) -> Unit)? = null
    // Receives the patient id taken from the first item of the tapped group, or 0 when that id is
    // null.
    var patientClickListener: ((Long) -> Unit)? = null

    // Each pair is one patient row; only the item list is read here, never the Long key. Every
    // item list must hold at least one item, because the name and the patient id come from index
    // 0.
    var items: List<Pair<Long, List<CartItem>>> = listOf()
        set(value) {
            field = value
            // A full refresh is needed because changing the contents of the list without
            // reassigning it would not redraw anything.
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: PatientViewHolder, position: Int) {
        holder.bindLabs(items[position].second)
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PatientViewHolder {
        return PatientViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_lab_patient, parent, false))
    }

    inner class PatientViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.tvChange.setOnClickListener {
                // When the holder has no current position, for example while an update is pending,
                // adapterPosition would be -1 and indexing items with it would throw.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                patientClickListener?.invoke(items[adapterPosition].second[0].patientId ?: 0)
            }
        }


        @SuppressLint("SetTextI18n")
        fun bindLabs(labs: List<CartItem>) {
            with(itemView) {

                tvName.text = "${labs[0].patientFirstName} ${labs[0].patientLastName}"

                // A recycled holder still contains the previous patient's rows, so they are
                // cleared first; otherwise rows would pile up on each bind.
                llPackageList.removeAllViews()
                labs.forEach { item ->
                    val row =
                        LayoutInflater.from(itemView.context)
                            .inflate(
                                R.layout.row_cart_patient_package,
                                llPackageList,
                                false
                            )

                    val tvPackageName: TextView = row.findViewById(R.id.tvPackageName)
                    val tvPrice: TextView = row.findViewById(R.id.tvPrice)
                    val tvMrp: TextView = row.findViewById(R.id.tvMrp)
                    val ivRemove: ImageView = row.findViewById(R.id.ivRemove)

                    ivRemove.setOnClickListener {
                        removeListener?.invoke(item)
                    }
                    // Detach the row if it is still attached to another parent
                    if (row.parent != null) {
                        (row.parent as ViewGroup).removeView(row)
                    }

                    tvPackageName.text = item.name
                    // A selling price of 0 shows "NA". A price of 1499.5 becomes the rupees
                    // string, a space, then "1499.50".
                    tvPrice.text = if (item.sellingPrice == 0f) "NA" else String.format(
                        "%s %.2f",
                        context.getString(R.string.rupees),
                        item.sellingPrice
                    )
                    // An MRP of 0 hides the view, but its text is still set below.
                    tvMrp.setVisibleOrGone(item.mrp != 0f)
                    tvMrp.text = String.format("%s %.2f", tvMrp.context.getString(R.string.rupees), item.mrp)

                    // An item with patientId 12 and sku "CBC" gets the tag "12_CBC"; a null
                    // patientId gives "null_CBC".
                    ivRemove.tag = "${item.patientId}_${item.sku}"

                    llPackageList.addView(row)

                }
            }
        }
    }

}
