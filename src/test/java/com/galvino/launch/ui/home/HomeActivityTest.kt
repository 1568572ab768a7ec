package com.galvino.launch.ui.home

import android.os.Looper
import android.support.v4.view.ViewPager
import android.view.View
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.ui.auth.register.RegisterActivity
import com.galvino.launch.ui.language.LanguageSelectionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The launcher (HomeActivity) with the backend replacement running.
 */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private lateinit var backend: BackendSession
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() {
        createManifestProviders()
        backend = BackendSession()
    }

    @After
    fun tearDown() = backend.stop()

    private fun launch(): HomeActivity {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aFirstStartOpensTheLanguageChoice() {
        val activity = launch()
        assertEquals(LanguageSelectionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aGuestGetsTheHomeTabAndALoginLinkThatOpensRegistration() {
        app.preferences.firstTimeAppStart = false
        val activity = launch()
        assertEquals(1, activity.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        val login = activity.findViewById<View>(R.id.tvLogin)
        assertEquals(View.VISIBLE, login.visibility)
        login.performClick()
        // Clicks are debounced by 250 ms before the action runs on the main thread.
        Thread.sleep(400)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RegisterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
