/*
 * Opens onboarding on a fresh start and checks that it has four pages with a bitmap on the first.
 * It then skips them and checks three results: the first-start flag is cleared, Home is started,
 * and Home built from that intent does not finish itself.
 */
package com.galvino.launch.ui.welcome.onboard

import android.graphics.drawable.BitmapDrawable
import android.support.v4.view.ViewPager
import android.widget.Button
import android.widget.ImageView
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnBoardingActivityTest {

    @Before
    fun setUp() = createManifestProviders()

    @Test
    fun skippingTheFourPagesOpensHomeWhichStaysFromThenOn() {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(4, pager.adapter!!.count)
        assertTrue(pager.getChildAt(0).findViewById<ImageView>(R.id.ivImage).drawable is BitmapDrawable)
        // Skip both clears the first-start preference and starts Home, as the next lines check.
        activity.findViewById<Button>(R.id.btnSkip).performClick()
        assertFalse((RuntimeEnvironment.getApplication() as GalviNoApplication).preferences.firstTimeAppStart)
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // Home no longer sends the guest back to the language choice.
        val backend = BackendSession()
        try {
            assertFalse(Robolectric.buildActivity(HomeActivity::class.java, home).setup().get().isFinishing)
        } finally {
            backend.stop()
        }
    }
}
