package com.galvino.launch.ui.order.medicine

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.data.models.Salt
import com.galvino.launch.ui.base.BaseViewHolder

/**
 * Shows drug names from a list of Salt as underlined text; tapping a name opens
 * MedicineDrugActivity for that drug's slug. Assigning drugs replaces the list and refreshes every
 * row, and each holder finds its drug through its adapter position.
 */
class DrugAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    var drugs: List<Salt> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind()
    }

    override fun getItemCount(): Int {
        return drugs.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrugViewHolder {
        return DrugViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.holder_drug, parent, false))
    }

    inner class DrugViewHolder(itemView: View) : BaseViewHolder(itemView) {

        /**
         * The listener is attached once per holder, not on each bind, and reads the position at
         * tap time, so a recycled holder opens the drug it currently shows.
         */
        init {
            itemView.findViewById<TextView>(R.id.tvDrugName).apply {
                setOnClickListener {
                    // Taps are ignored while the row has no position, for example after its item
                    // was removed and before layout catches up.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // A null slug is sent as an empty string instead of cancelling the launch.
                    itemView.context.startActivity(MedicineDrugActivity
                        .createIntent(itemView.context, drugs[adapterPosition].slug ?: ""))
                }
            }
        }

        override fun onBind() {
            super.onBind()
            itemView.findViewById<TextView>(R.id.tvDrugName).apply {
                text = drugs[adapterPosition].name
                paint.isUnderlineText = true
            }
        }
    }
}
