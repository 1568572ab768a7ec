/*
 * Feeds a fixed list of how-it-works steps into a RecyclerView, one row per item. Each row shows a
 * title and contents, plus a dotted line that is hidden on the final row.
 */
package com.galvino.launch.ui.order.detail

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.ui.order.detail.HowItWorksDialog.HowItWorksItem
import com.galvino.launch.utility.view.setVisibleOrGone

class WorkListAdapter(
        private val workList: List<HowItWorksItem>) : RecyclerView.Adapter<WorkListAdapter.WorkViewHolder>() {

    override fun onBindViewHolder(holder: WorkViewHolder, position: Int) {
        holder.bind(workList[position])
    }

    override fun getItemCount(): Int = workList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.row_how_to_work_layout, parent, false)
        return WorkViewHolder(root)
    }

    /**
     * Inner so that bind can read workList to spot the last row. Views are looked up again on
     * every bind rather than cached in the holder.
     */
    inner class WorkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(work: HowItWorksItem) {
            itemView.findViewById<TextView>(R.id.tvContents).text = work.getContent()
            itemView.findViewById<TextView>(R.id.tvTitle).text = work.getTitle()
            // Holders are recycled, so the dotted line is reset on every bind. Only the row at the
            // last index gets setVisibleOrGone(false).
            itemView.findViewById<ImageView>(R.id.ivDottedLine).setVisibleOrGone(true)
            if (adapterPosition == workList.lastIndex) {
                itemView.findViewById<ImageView>(R.id.ivDottedLine).setVisibleOrGone(false)
            }
        }
    }
}
