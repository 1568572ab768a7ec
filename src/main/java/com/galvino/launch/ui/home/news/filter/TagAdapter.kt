/*
 * Shows tags as tappable chips in a RecyclerView and paints each one as selected or unselected.
 * Assigning a new tags list redraws every row. Selection is held in selectedTagMap, keyed by tag
 * id, and bind reads it to choose the text, fill and stroke colors. Taps are only reported through
 * OnTagClickListener with the tag and its position; the adapter never changes the selection
 * itself, so the listener decides what a tap does.
 */
package com.galvino.launch.ui.home.news.filter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.data.persistence.Tag
import kotlinx.android.synthetic.main.layout_tag.view.*

class TagAdapter(private val listener: OnTagClickListener) :
        RecyclerView.Adapter<TagAdapter.TagViewHolder>() {

    // Assigning a new list calls notifyDataSetChanged, so every visible row is rebound; an empty
    // list shows no rows.
    var tags: List<Tag> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // Unlike tags, assigning this map does not trigger a redraw, so rows show the new selection
    // only when they are next bound.
    var selectedTagMap: MutableMap<String, Tag> = mutableMapOf()
        set(value) {
            field = value
        }

    fun getSelectedTags(): List<Tag> {
        // Tags come back in the map's iteration order, which for the default mutableMapOf is the
        // order in which they were added.
        return selectedTagMap.values.toList()
    }

    interface OnTagClickListener {
        fun onTagClick(tag: Tag, position: Int)
    }

    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(tag: Tag) {
            val tvTag: TextView = itemView.tvTag
            // The first child of the state-list background is the shape that gets recolored
            val layoutTagBackground: Drawable
            val strokeColor: String

            if (selectedTagMap.containsKey(tag.id)) {
                tvTag.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                // mutate() gives this view its own copy of the drawable state, so recoloring one
                // chip does not recolor other views that share the same background resource.
                layoutTagBackground = (tvTag.background.mutate() as StateListDrawable).constantState
                        .let { it as DrawableContainer.DrawableContainerState }
                        .children[0]
                strokeColor = "#7cb342"
                (layoutTagBackground as GradientDrawable)
                        .setColor(ContextCompat.getColor(tvTag.context, R.color.colorAccent))
            } else {
                tvTag.setTextColor(ContextCompat.getColor(itemView.context, R.color
                        .colorGrayish))
                layoutTagBackground = (tvTag.background.mutate() as StateListDrawable).constantState
                        .let { it as DrawableContainer.DrawableContainerState }
                        .children[0]
                strokeColor = "#a5a5a5"
                (layoutTagBackground as GradientDrawable)
                        .setColor(ContextCompat.getColor(tvTag.context, R.color.white))
            }

            (layoutTagBackground as GradientDrawable)
                    .setStroke(2, Color.parseColor(strokeColor))

            itemView.tvTag.text = tag.name
        }


        init {
            // adapterPosition is NO_POSITION while the holder is not tied to a current item, for
            // example during the layout pass after notifyDataSetChanged; those taps are dropped
            // instead of indexing tags with -1.
            itemView.tvTag.setOnClickListener { _ -> if (adapterPosition != RecyclerView.NO_POSITION)
                    listener.onTagClick(tags[adapterPosition], adapterPosition) }
        }
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.bind(tags[position])
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.layout_tag, parent, false)
                .let { TagViewHolder(it) }
    }
}
