/*
 * Exercises the profile's language bottom sheet through Robolectric. Picking Hindi stores it,
 * posts a language-change action on the sheet's bus and relabels both the profile and home.
 * Picking English switches back, and picking the language already stored only shows a toast.
 * chooseFromSheet opens a new profile, taps its language row and lays out the sheet's list by hand
 * so a row can be clicked. profileRows reads the labels from another new profile, so they show
 * what the stored preference produces.
 */
package com.galvino.launch.ui.language

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.support.design.widget.BottomNavigationView
import android.view.View
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.models.Language
import com.galvino.launch.events.AppAction
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.ui.profile.ProfileActivity
import com.galvino.launch.ui.profile.ProfileFragment
import com.galvino.launch.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Changing the language later, from the profile's language row and its bottom sheet.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageDialogFragmentTest {
    /**
     * Backend rule; setUp signs in through it before each test.
     */
    @get:Rule
    val backend = BackendSession()
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() {
        createManifestProviders()
        backend.signIn("9877777777", "Sunil Joshi")
    }

    /** Opens the profile, taps its language row and taps the sheet's row at [position] (Hindi 0, English 1). */
    private fun chooseFromSheet(position: Int): LanguageDialogFragment {
        // Builds a new ProfileActivity on each call, so a second call in the same test starts from
        // the language the first one stored.
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val profile = activity.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        profile.requireView().findViewById<View>(R.id.tvLanguage).performClick()
        // Sleeps 400 ms of real time before idling the main looper, so work the click scheduled
        // has run before the sheet is looked up.
        Thread.sleep(400)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag(LanguageDialogFragment::class.java.canonicalName) as LanguageDialogFragment
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.rvLanguage)
        // Measures and lays out the list at 480 by 800 so its rows get bound; without this the
        // view holder lookup below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return sheet
    }

    /** The More tab's language and wallet rows, as a newly opened profile shows them. */
    private fun profileRows(): List<String> {
        // A newly built profile reads the stored language as it is created.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single().requireView()
        return listOf(R.id.tvLanguage, R.id.tvWallet).map { profile.findViewById<TextView>(it).text.toString() }
    }

    @Test
    fun choosingHindiIsStoredAnnouncedAndShownUntilEnglishIsChosen() {
        // The subscription starts only after the tap, so the test relies on the action being
        // posted later, which the waitFor below allows for.
        val changes = chooseFromSheet(0).bus.observeOfType(AppAction::class).test()
        assertEquals(Language.HI.name, app.preferences.language)
        waitFor { changes.valueCount() > 0 }
        assertEquals(listOf(AppAction.ACTION_LANGUAGE_CHANGE), changes.values())
        // Both rows are relabelled in Hindi, and the language row names the chosen language.
        assertEquals(listOf("भाषा (हिन्दी)", "वॉलेट"), profileRows())
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // A home screen built after the change also labels its bottom navigation in Hindi.
        assertEquals("होम", home.findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.findItem(R.id.actionHome).title.toString())
        // Position 1 is English; choosing it must restore the English labels.
        chooseFromSheet(1)
        assertEquals(Language.EN.name, app.preferences.language)
        assertEquals(listOf("Language (English)", "Wallet"), profileRows())
    }

    @Test
    fun choosingTheCurrentLanguageOnlySaysSo() {
        // English is already the stored language here, so the tap should only toast.
        chooseFromSheet(1)
        // Runs the posted work so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("English already selected", ShadowToast.getTextOfLatestToast())
        assertEquals(Language.EN.name, app.preferences.language)
    }
}
