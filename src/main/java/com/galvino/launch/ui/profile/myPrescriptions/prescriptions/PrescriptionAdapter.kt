/*
 * Shows a grid or list of prescription images, one per CartPrescription, each loaded from its
 * location with Glide. The adapter holds the list that both binding and the click handler read.
 * Replacing that list redraws every row. Tapping an image opens GalleryActivity with all locations
 * and the tapped index, so the gallery can start on that image.
 */
package com.galvino.launch.ui.profile.myPrescriptions.prescriptions

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.galvino.launch.R
import com.galvino.launch.data.models.CartPrescription
import com.galvino.launch.ui.common.gallery.GalleryActivity
import kotlinx.android.synthetic.main.holder_prescription.view.*

class PrescriptionAdapter(
    val context: Context,
    prescriptions: List<CartPrescription>
) : RecyclerView.Adapter<PrescriptionAdapter.PrescriptionViewHolder>() {

    // Assigning a new list triggers a full redraw. Changing the list in place does not notify the
    // adapter.
    var prescriptions: List<CartPrescription> = prescriptions
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        position: Int
    ): PrescriptionViewHolder {
        // The item view is inflated against the parent without attaching it, as RecyclerView
        // requires.
        return PrescriptionViewHolder(
            LayoutInflater.from(
                parent.context
            )
                .inflate(R.layout.holder_prescription, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return prescriptions.size
    }


    override fun onBindViewHolder(holder: PrescriptionViewHolder, position: Int) {
        holder.bind(prescriptions[position])
    }

    inner class PrescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("CheckResult")
        fun bind(prescription: CartPrescription) {
            // The placeholder shows until the image arrives. DiskCacheStrategy.RESOURCE caches
            // only the decoded, transformed result.
            val requestOptions = RequestOptions()
                .placeholder(R.drawable.ic_placeholder)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            // These options are applied as defaults on the RequestManager for this context before
            // the load.
            Glide.with(context).apply { applyDefaultRequestOptions(requestOptions) }
                .load(prescription.location)
                .into(itemView.ivPrescription)
        }

        init {
            // The listener is set once per holder, so it reads the current adapterPosition and
            // list when clicked instead of capturing a bound item.
            itemView.ivPrescription.setOnClickListener {
                // -1 is RecyclerView.NO_POSITION, which occurs when the holder is no longer bound
                // to a data position, for example during removal.
                if (adapterPosition == -1) return@setOnClickListener
                itemView.context.startActivity(
                    GalleryActivity.createIntent(
                        itemView.context,
                        ArrayList(prescriptions.map { it.location }),
                        adapterPosition
                    )
                )
            }
        }
    }
}
