package com.galvino.launch

import com.google.firebase.iid.FirebaseInstanceId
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * A push-token refresh, delivered to the manifest's instance-ID service. The push service is not
 * reachable here, so the test's shadow of the Instance ID stand-in plays the newly issued token.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FirebaseInstanceServiceTest.IssuedToken::class], instrumentedPackages = ["com.google.firebase.iid"])
class FirebaseInstanceServiceTest {

    @Implements(FirebaseInstanceId::class)
    class IssuedToken {
        @Implementation
        fun getToken(): String = "push-token-2"
    }

    @Before
    fun setUp() = createManifestProviders()

    @Test
    fun aRefreshedTokenIsSavedAndSentAtTheNextHomeStart() {
        val backend = BackendSession()
        try {
            backend.signIn("9812345678", "Asha Verma")
            val preferences = (RuntimeEnvironment.getApplication() as GalviNoApplication).preferences
            // the token of an earlier start, already sent
            preferences.saveFcmToken("push-token-1")
            preferences.fcmTokenSynced = true
            Robolectric.buildService(FirebaseInstanceService::class.java).create().get().onTokenRefresh()
            assertEquals("push-token-2", preferences.fcmToken)
            assertFalse(preferences.fcmTokenSynced)
            // Home's start sends the stored token to the customer's record
            Robolectric.buildActivity(HomeActivity::class.java).setup()
            waitFor { preferences.fcmTokenSynced }
            assertTrue(preferences.fcmTokenSynced)
            // the messaging service's new token counts as unsent too
            Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("push-token-3")
            assertFalse(preferences.fcmTokenSynced)
        } finally {
            backend.stop()
        }
    }
}
