/*
 * Lists Language enum values and keeps no selection of its own: the choice is read from and
 * written to AppPreferences.language. Binding marks a row checked when its enum name matches the
 * stored value, ignoring case. A tap writes the row's name, runs selectionCallback, then rebinds
 * all rows so the check moves.
 */
package com.galvino.launch.ui.language

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvino.launch.R
import com.galvino.launch.data.models.Language
import com.galvino.launch.ui.base.BaseViewHolder
import com.galvino.launch.utility.preferences.AppPreferences
import kotlinx.android.synthetic.main.row_language_preference.view.*

class LanguagePreferenceAdapter(
        private val context: Context,
        private var languages: List<Language>,
        private val preferences: AppPreferences
) : RecyclerView.Adapter<LanguagePreferenceAdapter.LanguagePreferenceViewHolder>() {

    // The owner sets this to react after a tap; it runs after the write, so it already sees the
    // new value.
    var selectionCallback: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguagePreferenceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_language_preference, parent, false)
        return LanguagePreferenceViewHolder(view)
    }

    override fun getItemCount() = languages.size

    override fun onBindViewHolder(holder: LanguagePreferenceAdapter.LanguagePreferenceViewHolder, position: Int) {
        // The holder reads its own adapterPosition rather than the position passed here.
        holder.onBind()
    }

    inner class LanguagePreferenceViewHolder(itemView: View) : BaseViewHolder(itemView) {

        override fun onBind() {
            // Falls back to english_text for any language without an entry in langStringResMap.
            itemView.tvLanguageName.text = itemView.context.getString(Language.langStringResMap[languages[adapterPosition]]
                    ?: R.string.english_text)

            // Case-insensitive, so a stored "hi" still checks the HI row.
            val resId = if (languages[adapterPosition].name.equals(preferences.language, true)) R.drawable.layout_circle
            else R.drawable.layout_circle_unchecked

            // Uses the adapter's constructor context for the drawable, not the row view's.
            itemView.ivCircleCheck.background = ContextCompat.getDrawable(context, resId)
        }

        init {
            itemView.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                preferences.language = languages[adapterPosition].name
                selectionCallback?.invoke()
                // Rows are refreshed only after the callback, from the already updated preference.
                notifyDataSetChanged()
            }
        }
    }

    interface LanguageChangeListener
}
