/*
 * Shows a list of disease names in a RecyclerView, one holder_disease row per string. Assigning
 * diseases replaces the list and redraws every row, and each row reads its text from the adapter's
 * current list at its own position.
 */
package com.galvino.launch.ui.order.medicine

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.ui.base.BaseViewHolder

class DiseaseAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Every assignment, even of an equal list, refreshes all rows, because no diff is computed.
     */
    var diseases: List<String> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind()
    }

    override fun getItemCount(): Int {
        return diseases.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiseaseViewHolder {
        return DiseaseViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.holder_disease, parent, false))
    }

    inner class DiseaseViewHolder(itemView: View) : BaseViewHolder(itemView) {

        override fun onBind() {
            super.onBind()
            itemView.findViewById<TextView>(R.id.tvDisease).apply {
                text = diseases[adapterPosition]
            }
        }
    }
}
