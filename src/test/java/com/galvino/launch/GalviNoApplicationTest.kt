/*
 * Robolectric checks of the app's start-up. They cover the Application's injected members, its
 * notification channels, the clearing of tokens left without a logged-in customer, and injection
 * into a service and two activities. Each test reads the GalviNoApplication that Robolectric
 * created, so preferences written in one step are the ones the app's own code sees.
 */
package com.galvino.launch

import android.app.NotificationManager
import android.content.Context
import android.view.ViewGroup
import com.galvino.launch.ui.order.labs.reports.LabReportsActivity
import com.galvino.launch.ui.welcome.splash.SplashActivity
import com.galvino.launch.utility.notification.NotificationChannels
import com.galvino.launch.utility.receivers.MySMSBroadcastReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GalviNoApplicationTest {

    @Test
    fun startUpBuildsTheGraphAndCreatesTheNotificationChannels() {
        val app = RuntimeEnvironment.getApplication() as GalviNoApplication
        assertNotNull(app.restApi)
        // What the Application holds is the graph's singleton, the same that other targets receive.
        val receiver = MySMSBroadcastReceiver().apply { onReceive(app, android.content.Intent()) }
        // super.onReceive fills the receiver's fields. The empty Intent has no action, so the rest
        // of onReceive returns early.
        assertSame(app.preferences, receiver.preferenceStore)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val ids = manager.notificationChannels.map { it.id }.toSet()
        // Every declared channel id must exist, and no other channel may.
        assertEquals(NotificationChannels.ChannelId.values().map { it.channelId }.toSet(), ids)
    }

    @Test
    fun aStoredTokenWithoutALoggedInCustomerIsClearedAtStart() {
        val app = RuntimeEnvironment.getApplication() as GalviNoApplication
        app.preferences.accessToken = "stale"
        app.preferences.refreshToken = "stale"
        app.preferences.customerAuthenticated = false
        // onCreate is run again by hand so that start-up sees the stale tokens set above.
        app.onCreate()
        assertEquals("", app.preferences.accessToken)
        assertEquals("", app.preferences.refreshToken)
    }

    @Test
    fun theTokenRefreshServiceIsInjected() {
        val service = Robolectric.setupService(FirebaseInstanceService::class.java)
        assertNotNull(service.preferenceUtility)
    }

    @Test
    fun theSplashAndLabReportsScreensAreInjectedAndShowTheirLayouts() {
        // This is needed before the activities are built, because their start reaches the Facebook
        // SDK.
        createManifestProviders()
        for (screen in listOf(SplashActivity::class.java, LabReportsActivity::class.java)) {
            val activity = Robolectric.buildActivity(screen).setup().get()
            assertNotNull(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        }
    }
}
