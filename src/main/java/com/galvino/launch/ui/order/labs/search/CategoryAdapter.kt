/*
 * Shows categories in a RecyclerView, each row with a Glide-loaded thumbnail and the category
 * name. A tap passes the category's name to a listener. Assigning the list redraws every row, and
 * each holder reads that list at its current adapter position.
 */
package com.galvino.launch.ui.order.labs.search

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galvino.launch.R
import com.galvino.launch.data.models.Category
import com.galvino.launch.ui.base.BaseViewHolder
import kotlinx.android.synthetic.main.layout_category.view.*

class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    var categories = listOf<Category>()
        set(value) {
            field = value

            // Every row is rebound, with no diffing, even when the new list equals the old one.
            notifyDataSetChanged()
        }

    // While this is null, taps do nothing.
    var categoryClickListener: ((String) -> Unit)? = null

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.onBind()
    }

    override fun getItemCount() = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_category, parent, false))
    }

    inner class CategoryViewHolder(itemView: View) : BaseViewHolder(itemView) {

        init {
            itemView.cdCategory.setOnClickListener {
                // NO_POSITION means the holder is not tied to a row, for example during a pending
                // update, so indexing categories here would be invalid.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }

                // Throws if the category's name is null.
                categoryClickListener?.invoke(categories[adapterPosition].name!!)
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onBind() {
            val item = categories[adapterPosition]

            with(itemView) {
                // A failed load shows the grey color instead of a thumbnail, and loaded images are
                // center-cropped.
                Glide.with(context)
                    .applyDefaultRequestOptions(RequestOptions().apply {
                        error(R.color.colorGreyishThree)

                        centerCrop()
                    })
                    .load(item.thumbnailImage?.url)
                    .into(ivCategory)

                tvCategory.text = item.name
            }
        }
    }
}
