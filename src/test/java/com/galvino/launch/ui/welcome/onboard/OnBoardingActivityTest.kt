package com.galvino.launch.ui.welcome.onboard

import android.support.v4.view.ViewPager
import android.widget.Button
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.ui.home.HomeActivity
import org.junit.Assert.assertEquals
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
    fun skippingTheFourPagesMarksTheWalkThroughDoneAndOpensHome() {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        assertEquals(4, activity.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        activity.findViewById<Button>(R.id.btnSkip).performClick()
        assertTrue((RuntimeEnvironment.getApplication() as GalviNoApplication).preferences.walkThroughDone)
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
