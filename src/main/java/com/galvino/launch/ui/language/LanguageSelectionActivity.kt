/*
 * First-launch screen where the user picks a language and then moves on to OnBoardingActivity. On
 * create, a notification URL in the intent is opened in a Custom Tab first. The list is a
 * LanguagePreferenceAdapter over all Language values that writes the choice to preferences. Its
 * callback relabels the heading and the button in the chosen language without recreating the
 * activity. Continue logs an event for the stored language and starts onboarding. App invite deep
 * links are also handled here: they store an invite or promotion code.
 */
package com.galvino.launch.ui.language

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.customtabs.CustomTabsIntent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.models.Language
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.welcome.onboard.OnBoardingActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_language_selection.*
import timber.log.Timber

class LanguageSelectionActivity : BaseActivity(), LanguagePreferenceAdapter.LanguageChangeListener {

    @Inject lateinit var analytics: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_selection)

        // Runs before the list is set up. An intent without EXTRA_NOTIFICATION_URL skips it.
        openNotificationUrl(intent)

        rvLanguage.apply {
            layoutManager = LinearLayoutManager(this@LanguageSelectionActivity)
            addItemDecoration(DividerItemDecoration(this@LanguageSelectionActivity, DividerItemDecoration.VERTICAL))
            adapter =
                    LanguagePreferenceAdapter(this@LanguageSelectionActivity, Language.values().toList(), preferences).apply {
                        selectionCallback = { applyLabelTexts() }
                    }
        }

        btnContinue.setOnClickListener {
            // Compared ignoring case; any stored value other than HI logs the English event.
            analytics.logSimpleEvent(if (preferences.language.equals(Language.HI.name, true)) "LANGUAGE_SELECTION_ACTIVITY_HINDI"
            else "LANGUAGE_SELECTION_ACTIVITY_ENGLISH")
            // The activity is not finished here, so going back from onboarding returns to this
            // screen.
            startActivity(Intent(this, OnBoardingActivity::class.java))
        }
    }

    private fun openNotificationUrl(intent: Intent) {
        intent.getStringExtra("EXTRA_NOTIFICATION_URL")?.let { url ->
            val customTabBuilder = CustomTabsIntent.Builder()
            // The Custom Tab toolbars take the app's primary and primary-dark colours.
            customTabBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
            customTabBuilder.setSecondaryToolbarColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimaryDark
                )
            )
            customTabBuilder.build().launchUrl(this, Uri.parse(url))
        }
    }

    private fun applyLabelTexts(){
        val langIsHindi = preferences.language.equals(Language.HI.name, true);
        // Picks between paired Hindi and English string resources based on the stored preference,
        // not the activity's locale, so the labels change at once on tap.
        val textIdSelect = if (langIsHindi)  R.string.text_hack_hindi_select_language else R.string.text_hack_english_select_language
        val textIdSelectButton = if (langIsHindi)  R.string.btn_hack_hindi_continue_text else R.string.btn_hack_english_continue_text
        tvSelectLanguage.setText(getString(textIdSelect))
        btnContinue.setText(getString(textIdSelectButton))

    }


    override fun onAppInviteReceived(deepLinkUrl: String, invitationId: String) {
        //Split the path into 2 parts
        //invite/<code>
        //promotion/<code>

        val uri = Uri.parse(deepLinkUrl)
        // A path of /invite/ABC gives segments ["invite", "ABC"], and
        // preferences.customerInviteCode becomes "ABC".
        val segments = uri.pathSegments

        // Paths with any other number of segments are ignored without logging. An unknown first
        // segment is logged as an error.
        if (segments.size == 2) {
            when (segments[0]) {
                "invite" -> preferences.customerInviteCode = segments[1]
                "promotion" -> preferences.customerPromotionCode = segments[1]
                else -> Timber.e(UnsupportedOperationException("Deep link URL$deepLinkUrl is not supported"))
            }
        }
    }

    companion object {
    }
}
