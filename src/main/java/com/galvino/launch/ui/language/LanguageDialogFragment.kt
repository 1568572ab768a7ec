/*
 * Bottom sheet that lists Hindi and English through LanguageListAdapter, with the stored
 * preferences.language marked, and receives the taps itself as the adapter's listener. Choosing a
 * language different from the stored one saves it, logs an analytics event, dismisses the sheet
 * and recreates the host activity. It then posts ACTION_LANGUAGE_CHANGE on the event bus. Choosing
 * the language already stored only shows a toast.
 */
package com.galvino.launch.ui.language

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.models.Language
import com.galvino.launch.events.AppAction
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.ui.base.BaseBottomSheet
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.postDelayed2
import javax.inject.Inject
import kotlinx.android.synthetic.main.dialog_language.*

class LanguageDialogFragment @Inject constructor() : BaseBottomSheet(), LanguageListAdapter.OnLanguageSelectedListener {

    // These injected fields must be set before onViewCreated, which reads preferences to build the
    // adapter.
    @Inject lateinit var preferences: AppPreferences
    @Inject lateinit var analytics: AnalyticsTracker
    @Inject lateinit var bus: StickyEventBus<Any>

    private lateinit var languageAdapter: LanguageListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_language, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list order fixes the row order, HI first. The stored language is the adapter's first
        // selection, compared as enum name strings.
        languageAdapter = LanguageListAdapter(
                listOf(Language.HI.name, Language.EN.name),
                preferences.language
        )
        languageAdapter.setOnLanguageSelectedListener(this)

        rvLanguage.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = languageAdapter
        }
    }

    override fun onLanguageSelected(language: String) {
        // The toast is in Hindi when HI is stored and in English otherwise. Returning early leaves
        // the preference, analytics and dialog untouched.
        if (preferences.language == language) {
            Toast.makeText(
                    context,
                    if (preferences.language == Language.HI.name) "हिंदी पहले से ही चयनित है"
                    else "English already selected",
                    Toast.LENGTH_SHORT
            ).show()
            return
        }

        // Saved before logging, so the event name reflects the new language.
        preferences.language = language
        analytics.logSimpleEvent(if ( preferences.language==Language.HI.name) "CUSTOMER_PROFILE_LANGUAGE_HINDI" else "CUSTOMER_PROFILE_LANGUAGE_ENGLISH")
        dismiss()
        // Recreating the activity rebuilds its views under the new preference. The safe call skips
        // this when the fragment is no longer attached.
        activity?.recreate()
        // The bus event is posted from a postDelayed2 block, after the dismiss and the recreate
        // request, rather than inline.
        postDelayed2 {
            bus.post(AppAction.ACTION_LANGUAGE_CHANGE)
        }
    }

    companion object {

        fun newInstance(): LanguageDialogFragment {
            val f = LanguageDialogFragment()
            // An empty Bundle gives the fragment non-null arguments.
            f.arguments = Bundle()
            return f
        }
    }

}
