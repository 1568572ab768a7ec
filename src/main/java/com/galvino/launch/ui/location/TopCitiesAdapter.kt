/*
 * Shows top cities in a RecyclerView and reports taps through OnCityClickListener. Replacing
 * cities refreshes the whole list. Each holder reads its city by its current adapter position,
 * both when binding and when clicked.
 */
package com.galvino.launch.ui.location

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.galvino.launch.R
import com.galvino.launch.data.models.TopCity
import com.galvino.launch.ui.base.BaseViewHolder

class TopCitiesAdapter(context: Context, val callback: OnCityClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Every assignment redraws all rows, with no per-item diffing.
     */
    var cities: List<TopCity> = emptyList()
        set (value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind()
    }

    override fun getItemCount(): Int = cities.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopCityViewHolder {
        return TopCityViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_top_cities, parent, false))
    }

    inner class TopCityViewHolder(itemView: View) : BaseViewHolder(itemView) {
        init {
            itemView.findViewById<TextView>(R.id.tvCity).setOnClickListener {
                // A position of -1 means the holder is no longer tied to an item, for example
                // while it is being removed. The tap is then ignored rather than used to index
                // cities.
                if (adapterPosition == -1) return@setOnClickListener
                callback.onCityClick(cities[adapterPosition])
            }
        }

        override fun onBind() {
            itemView.findViewById<TextView>(R.id.tvCity)?.let {
                val topCity = cities[adapterPosition]
                it.text = topCity?.city ?: ""
            }
        }
    }

    interface OnCityClickListener {
        fun onCityClick(city: TopCity)
    }
}
