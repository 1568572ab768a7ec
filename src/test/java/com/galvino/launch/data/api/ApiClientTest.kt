/*
 * Runs the application's user-identity sync for a customer registered on the test backend. It
 * checks, through preferences and the event bus, how the authenticated client handles a valid
 * token, an expired one and a refused refresh. setUp stores a full logged-in session before each
 * test. Each test then calls syncUserIdentity and waits for the result by polling fcmTokenSynced
 * or by awaiting emitted actions. The BackendSession rule gives each test its own backend.
 */
package com.galvino.launch.data.api

import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.waitFor
import com.galvino.launch.events.AppAction
import com.galvino.launch.utility.receivers.MySMSBroadcastReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start-up FCM sync of a logged-in customer goes through the authenticated client (ApiClient)
 * to the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @get:Rule
    val backend = BackendSession()
    private lateinit var app: GalviNoApplication

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as GalviNoApplication
        // The backend issues the tokens and the id, so the stored session is one the server
        // accepts.
        val customer = backend.register("9812345678", "Asha Verma")
        app.preferences.apply {
            accessToken = customer.accessToken
            refreshToken = customer.refreshToken
            customerId = customer.id
            customerMobileNumber = customer.mobile
            customerName = "Asha Verma"
            customerAuthenticated = true
            // A saved FCM token gives the sync something to send, and fcmTokenSynced is the flag
            // the tests wait on.
            saveFcmToken("fcm-token-1")
        }
    }

    /**
     * The flag is read again after waitFor, and that value is what the tests assert on.
     */
    private fun syncAndWait(): Boolean {
        app.syncUserIdentity()
        waitFor { app.preferences.fcmTokenSynced }
        return app.preferences.fcmTokenSynced
    }

    @Test
    fun aLoggedInCustomersTokenIsSyncedWithItsAccessToken() {
        assertTrue(syncAndWait())
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedOnceAndTheCallGoesThrough() {
        // An access token the backend does not know forces a refresh with the stored refresh
        // token, and the new token replaces it in preferences.
        app.preferences.accessToken = "expired"
        assertTrue(syncAndWait())
        assertNotEquals("expired", app.preferences.accessToken)
    }

    @Test
    fun aRefusedRefreshAsksTheScreensToLogOut() {
        // The receiver's bus is read after onReceive is called with an empty intent, and the test
        // observes that bus for AppAction events.
        val bus = MySMSBroadcastReceiver().apply { onReceive(app, android.content.Intent()) }.bus
        // Subscribing before the sync means an action emitted early is not missed.
        val actions = bus.observeOfType(AppAction::class).test()
        app.preferences.accessToken = "expired"
        app.preferences.refreshToken = "revoked"
        app.syncUserIdentity()
        actions.awaitCount(1)
        // When both tokens are refused, exactly one action is emitted, and it is the refresh-app
        // action.
        assertEquals(listOf(AppAction.ACTION_REFRESH_APP), actions.values())
    }
}
