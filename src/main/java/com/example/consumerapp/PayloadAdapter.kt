/*
 * Shows payload items as RecyclerView cards, each with either the payload's first image or, when
 * it has none, its name. The adapter inflates the card layout for each new holder and passes the
 * item at each position to the holder, which sets both views' visibility on every bind.
 */
package com.example.consumerapp

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import com.galvino.launch.R
import com.galvino.launch.data.models.payload

class PayloadAdapter(private val items: List<payload>) : RecyclerView.Adapter<PayloadAdapter.PayloadViewHolder>() {
    /**
     * Starts as the same list as items, and getItemCount counts items, so both must keep the same
     * length for the index in onBindViewHolder to stay in range.
     */
    private var payloads: List<payload> = items

    override fun onBindViewHolder(recyclerViewHolder: PayloadViewHolder, i: Int) {
        recyclerViewHolder.bindPayload(this.payloads[i])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): PayloadViewHolder {
        // attachToRoot is false because RecyclerView attaches the card itself; the parent is still
        // passed so layout params resolve.
        return PayloadViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.recycler_card, viewGroup, false))
    }

    inner class PayloadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindPayload(user: payload) {
            // Both branches set both views' visibility because holders are recycled, so a card
            // last bound to an image payload must hide the image when it is rebound to one without
            // images.
            when {
                user.images != null && user.images.isNotEmpty() -> {
                    Picasso.with(this.itemView.context).load(user.images[0].url).into(this.itemView.findViewById<ImageView>(R.id.card_view_image))
                    this.itemView.findViewById<ImageView>(R.id.card_view_image).visibility = View.VISIBLE
                    this.itemView.findViewById<TextView>(R.id.image_text).visibility = View.GONE
                }
                else -> {
                    this.itemView.findViewById<TextView>(R.id.image_text).text = user.name
                    this.itemView.findViewById<TextView>(R.id.image_text).visibility = View.VISIBLE
                    this.itemView.findViewById<ImageView>(R.id.card_view_image).visibility = View.GONE
                }
            }
        }
    }
}
