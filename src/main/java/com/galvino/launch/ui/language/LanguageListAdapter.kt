/*
 * Shows a list of language name strings, each row with a label and a checked or unchecked circle.
 * The current choice lives only in selectedLanguage, seeded from the constructor. A tap stores the
 * row's name there, rebinds every row so only that row shows checked, then passes the name to the
 * optional listener.
 */
package com.galvino.launch.ui.language

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvino.launch.R
import com.galvino.launch.data.models.Language
import kotlinx.android.synthetic.main.holder_language.view.*

class LanguageListAdapter(
    private val languageList: List<String>,
    private var selectedLanguage: String
) : RecyclerView.Adapter<LanguageListAdapter.LanguageViewHolder>() {

    // With no listener set, a tap still moves the check but notifies no one.
    private var listener: OnLanguageSelectedListener? = null

    fun setOnLanguageSelectedListener(callback: OnLanguageSelectedListener) {
        listener = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_language, parent, false)
        return LanguageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return languageList.size
    }

    override fun onBindViewHolder(holder: LanguageListAdapter.LanguageViewHolder, position: Int) {
        // The position indexes languageList directly, so getItemCount bounds it.
        holder.bindLanguage(languageList[position])
    }

    inner class LanguageViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                // NO_POSITION (-1) means the holder has no current position; indexing with it
                // would throw.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                selectedLanguage = languageList[adapterPosition]
                // A full refresh is needed because the position of the row that was checked before
                // is not tracked.
                notifyDataSetChanged()
                listener?.onLanguageSelected(selectedLanguage)
            }
        }

        fun bindLanguage(language: String) {
            // Any name other than HI gets the English label, so "EN" maps to english_text.
            itemView.tvLanguage.text = itemView.context.getString(if(language == Language.HI.name) R.string.hindi_text else R.string.english_text)
            itemView.ivCircleCheck.background = ContextCompat.getDrawable(itemView.context, if(language == selectedLanguage) R.drawable.layout_circle else R.drawable.layout_circle_unchecked)
        }

    }

    interface OnLanguageSelectedListener {
        fun onLanguageSelected(language: String)
    }

}
