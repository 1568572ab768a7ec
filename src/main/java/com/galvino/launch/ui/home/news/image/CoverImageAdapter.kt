/*
 * Shows a list of image strings as cover images, one bitmap per row, loaded with Glide into each
 * row's ImageView. Assigning images redraws all rows, and each bind loads the string at that
 * position with center cropping.
 */
package com.galvino.launch.ui.home.news.image

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galvino.launch.R
import com.galvino.launch.ui.base.BaseViewHolder
import kotlinx.android.synthetic.main.li_news_detail_cover_image.view.*

class CoverImageAdapter(val context: Context) : RecyclerView
.Adapter<CoverImageAdapter.CoverImageViewHolder>() {

    var images: List<String> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverImageViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout
                .li_news_detail_cover_image, parent, false).let { CoverImageViewHolder(it) }
    }

    // Every row reports the same type, which is the layout id itself, so all holders are
    // interchangeable.
    override fun getItemViewType(position: Int): Int = R.layout.li_news_detail_cover_image

    override fun onBindViewHolder(holder: CoverImageViewHolder, position: Int) {
        holder.bindImage(images[position])
    }

    override fun getItemCount(): Int = images.size

    inner class CoverImageViewHolder(itemView: View) : BaseViewHolder(itemView) {
        fun bindImage(image: String) {
            // Center crop is set as the default option on the request manager for the adapter's
            // context before loading, and asBitmap decodes even animated sources as a still image.
            Glide.with(context).apply { applyDefaultRequestOptions(RequestOptions().apply { centerCrop() }) }
                    .asBitmap().load(image).into(itemView.ivImage)
        }
    }
}
