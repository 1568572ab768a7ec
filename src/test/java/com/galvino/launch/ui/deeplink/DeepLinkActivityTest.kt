/*
 * Checks that links matched by the manifest's browsable filter land on DeepLinkActivity, which
 * starts the right screens and then finishes. Every test goes through open. It resolves the link
 * with the package manager, creates the activity with that intent and drains the application's
 * started-activity queue into launch order. Tests can then assert a single start, stacked starts
 * or none.
 */
package com.galvino.launch.ui.deeplink

import android.content.Intent
import android.net.Uri
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.createManifestProviders
import com.galvino.launch.ui.auth.register.RegisterActivity
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.ui.profile.edit.EditProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Links the manifest sends to DeepLinkActivity open their screens.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkActivityTest {
    /**
     * Read from Robolectric on each access, so every test sees the application built for that
     * test; the cast requires the manifest's application class.
     */
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() = createManifestProviders()

    /** Resolves [link] as the system does and returns the started intents. */
    private fun open(link: String): List<Intent> {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // If no activity accepts the link, resolveActivity returns null, so the !! fails with a
        // null pointer error rather than an assertion.
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        assertEquals(DeepLinkActivity::class.java.name, target.name)
        // Only create runs, so the test sees what onCreate starts and whether it finishes without
        // the screen ever resuming.
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, view).create().get()
        assertTrue(activity.isFinishing)
        // the shadow hands back the latest start first
        return generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()
    }

    @Test
    fun aProfileEditLinkOpensEditProfile() {
        val started = open("https://www.medstore.example/profile/edit").single()
        assertEquals(EditProfileActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("is_deep_link_flag", false))
    }

    @Test
    fun anInviteLinkOpensRegistrationOverHomeAndStoresTheCode() {
        // The invite code is the last path segment. Home is started before registration, so
        // registration sits on top of it.
        val started = open("app://medstore.example/invite/GAL1042")
        assertEquals(listOf(HomeActivity::class.java.name, RegisterActivity::class.java.name), started.map { it.component!!.className })
        // The code is stored only once registration runs, so its started intent is set up as an
        // activity before the preferences are read.
        Robolectric.buildActivity(RegisterActivity::class.java, started[1]).setup()
        assertEquals("GAL1042", app.preferences.customerInviteCode)
        assertEquals("GAL1042", app.preferences.customerPromotionCode)
    }

    @Test
    fun aRefillOrderLinkOpensHomeOnItsRefillTab() {
        val started = open("https://medstore.example/refill-order").single()
        assertEquals(HomeActivity::class.java.name, started.component!!.className)
        // 2 is the refill tab's pager position, as the OPEN_PAGE test in HomeActivityTest also
        // shows; 0 is only the default for a missing extra.
        assertEquals(2, started.getIntExtra("OPEN_PAGE", 0))
    }

    @Test
    fun aLinkToAnUnknownPathOpensNothing() {
        // firstOrNull turns an empty start list into null instead of throwing; open has already
        // checked that the activity finished.
        assertNull(open("app://medstore.example/no-such-screen").firstOrNull())
    }
}
