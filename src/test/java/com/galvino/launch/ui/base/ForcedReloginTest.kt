package com.galvino.launch.ui.base

import android.content.ContextWrapper
import android.content.DialogInterface
import android.widget.TextView
import android.support.v7.app.AlertDialog
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.events.AppAction
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.settle
import com.galvino.launch.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A session whose tokens the backend no longer takes: the screen asks the customer to log in again.
 */
@RunWith(RobolectricTestRunner::class)
class ForcedReloginTest {
    @get:Rule
    val backend = BackendSession()
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() = createManifestProviders()

    @Test
    fun aRefusedTokenRefreshLogsTheCustomerOutThroughTheDialog() {
        backend.signIn("9866666666", "Nisha Paul")
        app.preferences.firstTimeAppStart = false
        while (shadowOf(app).nextStartedActivity != null) Unit // the login screen's own start of Home
        app.preferences.accessToken = "expired"
        app.preferences.refreshToken = "revoked"
        app.preferences.fcmToken = "push-token"
        // Home syncs the customer's push token with the backend as it starts
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // the dialog Home shows (the login screen signIn left open shows its own)
        val shown = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull { d -> generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.any { it === home } } }
        waitFor { shown() != null }
        val dialog = shown()!!
        assertEquals(app.getString(R.string.error_in_auth_content), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { shadowOf(home).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name }
        assertEquals(HomeActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertFalse(app.preferences.customerAuthenticated)
        assertTrue(app.preferences.refreshToken.isBlank())
        assertTrue(home.isFinishing)
    }

    @Test
    fun aScreenBackFromTheBackgroundStillAsksForLoginWhenTheRefreshFails() {
        backend.signIn("9866666667", "Rahul Dev")
        app.preferences.firstTimeAppStart = false
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        controller.pause().stop().restart().start().resume()
        settle() // Home subscribes to the bus again on an io thread
        home.rxBus.post(AppAction.ACTION_REFRESH_APP) // as ApiClient posts it when the refresh token is refused
        val shown = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull { d -> generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.any { it === home } } }
        waitFor { shown() != null }
        assertEquals(app.getString(R.string.error_in_auth_content), shown()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
