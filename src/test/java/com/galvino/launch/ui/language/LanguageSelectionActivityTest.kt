/*
 * Checks the first-run language screen through Robolectric. Tapping Hindi stores it and relabels
 * the continue button, and continuing records an intent for onboarding. The onboarding activity is
 * then built from that recorded intent, since Robolectric only records started activities, and its
 * first page must show Hindi text.
 */
package com.galvino.launch.ui.language

import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.TextView
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.models.Language
import com.galvino.launch.ui.welcome.onboard.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * This test has no backend rule and signs no one in.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageSelectionActivityTest {

    @Before
    fun setUp() = createManifestProviders()

    @Test
    fun choosingHindiIsStoredAndContinueOpensOnboarding() {
        val app = RuntimeEnvironment.getApplication() as GalviNoApplication
        val activity = Robolectric.buildActivity(LanguageSelectionActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvLanguage)
        // The row index is Hindi's position in Language.values(), so this holds only while the
        // adapter lists languages in enum order.
        list.findViewHolderForAdapterPosition(Language.values().indexOf(Language.HI))!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Language.HI.name, app.preferences.language)
        val button = activity.findViewById<Button>(R.id.btnContinue)
        // Once Hindi is chosen, the continue button shows the Hindi continue string resource.
        assertEquals(activity.getString(R.string.btn_hack_hindi_continue_text), button.text.toString())
        button.performClick()
        val onboarding = shadowOf(activity).nextStartedActivity
        assertEquals(OnBoardingActivity::class.java.name, onboarding.component!!.className)
        // the next screens are in Hindi
        val page = Robolectric.buildActivity(OnBoardingActivity::class.java, onboarding).setup().get()
            .findViewById<ViewPager>(R.id.viewPager).getChildAt(0)
        assertEquals("दवाइयों पर बचत करें", page.findViewById<TextView>(R.id.tvTitle).text.toString())
    }
}
