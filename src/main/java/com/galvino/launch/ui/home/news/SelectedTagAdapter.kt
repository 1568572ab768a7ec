/*
 * Shows the chosen tags as rows, each with a name and a remove icon. Assigning tags redraws every
 * row. Tapping a row's icon passes that row's tag to the listener given at construction, and the
 * adapter never changes its own list.
 */
package com.galvino.launch.ui.home.news

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.galvino.launch.R
import com.galvino.launch.data.persistence.Tag

class SelectedTagAdapter(private val callback: OnTagRemoveListener) : RecyclerView.Adapter<SelectedTagAdapter.SelectedTagHolder>() {

    /**
     * Each assignment rebinds every row, because there is no per-item diffing.
     */
    var tags: List<Tag> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: SelectedTagHolder, position: Int) {
        holder.bind(tags[position])
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedTagHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_selected_tag,
            parent, false)
        return SelectedTagHolder(itemView)
    }

    interface OnTagRemoveListener {
        fun onRemove(tag: Tag)
    }


    /**
     * This class is inner so that its click handler can read the adapter's callback and current
     * tags.
     */
    inner class SelectedTagHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(tag: Tag) {
            val tvTag = itemView.findViewById<TextView>(R.id.tvTag)
            tvTag.text = tag.name
        }

        init {
            itemView.findViewById<ImageView>(R.id.ivRemoveTag).setOnClickListener {
                // -1 is RecyclerView's NO_POSITION, which occurs while a row is being removed or
                // before it is laid out. Such taps are ignored, so tags is never indexed with -1.
                if (adapterPosition  == -1) {
                    return@setOnClickListener
                }
                callback.onRemove(tags[adapterPosition])
            }
        }
    }

}
