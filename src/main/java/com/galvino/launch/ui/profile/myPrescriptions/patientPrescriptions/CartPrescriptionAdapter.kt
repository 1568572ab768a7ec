/*
 * Shows prescription images as thumbnails, one for each CartPrescription, loaded from its location
 * with Glide. Tapping a thumbnail opens GalleryActivity with every location and the index that was
 * tapped. Assigning a new prescriptions list redraws the whole list. Each holder reads that list
 * at its current adapter position, both when it binds and when it is clicked.
 */
package com.galvino.launch.ui.profile.myPrescriptions.patientPrescriptions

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
import com.galvino.launch.ui.base.BaseViewHolder
import com.galvino.launch.ui.common.gallery.GalleryActivity
import com.galvino.launch.utility.view.dpToPxWithContext
import kotlinx.android.synthetic.main.holder_prescription.view.*

class CartPrescriptionAdapter(
    val context: Context,
    prescriptions: List<CartPrescription>
) : RecyclerView.Adapter<BaseViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    var prescriptions = prescriptions
        set(value) {
            field = value
            // This is a full refresh with no diffing, so every visible row rebinds on each
            // assignment.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PrescriptionViewHolder(inflater.inflate(R.layout.holder_prescription, parent, false))

    // The holder looks up its own item by adapterPosition inside onBind.
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.onBind()

    override fun getItemCount() = prescriptions.size

    inner class PrescriptionViewHolder(itemView: View) : BaseViewHolder(itemView) {

        override fun onBind() {
            val prescription = prescriptions[adapterPosition]

            // The width is set again on every bind: 88 dp, converted to pixels with the adapter's
            // context.
            itemView.ivPrescription.layoutParams.width = 88.dpToPxWithContext(context)

            // DATA caches the original fetched data rather than the center-cropped result, and the
            // placeholder shows until the load finishes.
            Glide.with(itemView.context)
                .applyDefaultRequestOptions(
                    RequestOptions()
                        .placeholder(R.drawable.ic_placeholder)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                )
                .load(prescription.location)
                .into(itemView.ivPrescription)
        }

        init {
            itemView.ivPrescription.setOnClickListener {
                // -1 means the holder has no current position, for example while it is being
                // removed, so it cannot index the list.
                if(adapterPosition == -1) return@setOnClickListener
                // The gallery gets the locations in list order, so adapterPosition points at the
                // same image there.
                itemView.context.startActivity(GalleryActivity.createIntent(itemView.context, ArrayList(prescriptions.map { it.location }), adapterPosition))
            }
        }
    }
}
