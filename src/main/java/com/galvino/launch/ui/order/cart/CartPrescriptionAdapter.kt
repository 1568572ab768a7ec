/*
 * Drives a RecyclerView of cart prescription images, plus one trailing add card when deletion is
 * allowed. Assigning prescriptions removes duplicates, diffs the result against the current list
 * and dispatches the changes, so rows update in place. Each image row opens a gallery at its own
 * position. Its delete icon records the prescription id in deletingStates, tells the listener and
 * rebinds all rows, so that row shows a progress bar and stops taking delete clicks. Add and
 * delete clicks leave the adapter only through the optional listener.
 */
package com.galvino.launch.ui.order.cart

import android.content.Context
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.galvino.launch.R
import com.galvino.launch.data.models.CartPrescription
import com.galvino.launch.ui.base.BaseViewHolder
import com.galvino.launch.ui.common.ElevationCardView
import com.galvino.launch.ui.common.gallery.GalleryActivity
import com.galvino.launch.utility.view.ContentsSameFunction
import com.galvino.launch.utility.view.ItemCountFunction
import com.galvino.launch.utility.view.ItemCountSupplier
import com.galvino.launch.utility.view.ItemsSameFunction
import com.galvino.launch.utility.view.calculateDiff
import com.galvino.launch.utility.view.setVisibleOrGone

class CartPrescriptionAdapter(private val context: Context, prescriptions: List<CartPrescription>,
                              private val listener: PrescriptionActionListener?, private val allowDelete: Boolean)
    : RecyclerView.Adapter<BaseViewHolder>() {
    private val layoutInflater = LayoutInflater.from(context)
    var prescriptions: List<CartPrescription> = prescriptions
        set(value) {
            // Duplicates are dropped first, so the diff and the stored list each hold a
            // prescription once.
            val new = value.distinct()
            val old = field
            var result = calculateDiff(ItemCountFunction(old), ItemCountSupplier(new), ItemsSameFunction(old, new),
                    ContentsSameFunction(old, new))
            // The field is replaced before dispatching, because the notifications make the
            // RecyclerView read getItemCount and rebind against prescriptions, which must already
            // hold the new list.
            field = new.toMutableList()
            result.dispatchUpdatesTo(this)
        }
    /**
     * Maps a prescription id to true once its delete is clicked; onBind treats a missing id as not
     * deleting.
     */
    val deletingStates = android.support.v4.util.ArrayMap<Long, Boolean>()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind()
    }

    // One extra trailing item holds the add-prescription card when editing is allowed
    override fun getItemCount(): Int {
        return prescriptions.size + (if (allowDelete) 1 else 0)
    }

    /**
     * View types are the layout ids themselves, so onCreateViewHolder can inflate the add card
     * straight from viewType. With 3 prescriptions and allowDelete set, position 3 gets the add
     * layout and positions 0 to 2 get image rows.
     */
    override fun getItemViewType(position: Int) =
        if (allowDelete && (position == prescriptions.size)) R.layout.layout_add_prescription
        else R.layout.row_image_layout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            R.layout.layout_add_prescription -> AddPrescriptionViewHolder(layoutInflater
                    .inflate(viewType, parent, false))
            else -> PrescriptionViewHolder(layoutInflater.inflate(R.layout
                    .row_image_layout, parent, false))
        }
    }

    internal inner class AddPrescriptionViewHolder(itemView: View) : BaseViewHolder(itemView) {
        init {
            itemView.findViewById<ElevationCardView>(R.id.cdAddPrescription)
                    .setOnClickListener { listener?.onAddClicked() }
        }
    }

    internal inner class PrescriptionViewHolder(itemView: View) : BaseViewHolder(itemView) {
        init {
            itemView.findViewById<ImageView>(R.id.ivPrescriptionImage).setOnClickListener {
                // A holder that is being removed or is not yet laid out reports NO_POSITION, which
                // is not a valid index into prescriptions.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                // The gallery gets every prescription location and starts at the tapped row; the
                // adapter position matches the list index because the add card only ever sits at
                // the end.
                itemView.context.startActivity(GalleryActivity.createIntent(
                        itemView.context, ArrayList(prescriptions.map { it.location }), adapterPosition))
            }

            itemView.findViewById<ImageView>(R.id.ivDeletePrescription).setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                deletingStates.put(prescriptions[adapterPosition].id, true)
                listener?.onDeleteClicked(prescriptions[adapterPosition])
                // Rebinding every row lets onBind show the spinner and turn off clicks for the id
                // just marked.
                notifyDataSetChanged()
            }

            if (!allowDelete) {
                itemView.findViewById<ImageView>(R.id.ivDeletePrescription).setVisibleOrGone(false)
            }
        }

        override fun onBind() {
            val item = prescriptions[adapterPosition]
            val requestManager = Glide.with(itemView.context)
            // Shows a color while loading and the launcher icon on failure, and keeps only the
            // decoded resource in the disk cache.
            val options = RequestOptions().placeholder(R.color.colorDisabled)
                    .error(R.mipmap.ic_launcher).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            requestManager.applyDefaultRequestOptions(options)
            val requestBuilder = requestManager.load(item.location)
            requestBuilder.into(itemView.findViewById<ImageView>(R.id.ivPrescriptionImage))
            itemView.findViewById<ProgressBar>(R.id.pbDeletePrescription)
                    .setVisibleOrGone(deletingStates[item.id] ?: false)
            itemView.findViewById<ImageView>(R.id.ivDeletePrescription).apply {
                isClickable = !(deletingStates[item.id] ?: false)
                ViewCompat.setElevation(this, 10f)
            }
        }
    }

    /**
     * Host callbacks; both calls are skipped when no listener was given.
     */
    interface PrescriptionActionListener {
        fun onDeleteClicked(prescription: CartPrescription)

        fun onAddClicked()
    }
}
