/*
 * Checks which stored values each clearing call removes. Before each test, the preferences are
 * built over a SharedPreferences file with a Moshi instance. They are filled with tokens, a
 * customer id, a pincode and a synced FCM token. Each test then clears or overwrites some of these
 * and reads them all back.
 */
package com.galvino.launch.utility.preferences

import com.galvino.launch.data.models.AccessData
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {
    private lateinit var preferences: AppPreferences

    @Before
    fun signIn() {
        val shared = RuntimeEnvironment.getApplication().getSharedPreferences("prefs_test", 0)
        preferences = AppPreferences(shared, Moshi.Builder().add(KotlinJsonAdapterFactory()).build())
        preferences.saveAccessData(AccessData("access-1", "refresh-1"))
        preferences.customerId = 42
        preferences.pincode = "302006"
        preferences.saveFcmToken("fcm-1")
        preferences.fcmTokenSynced = true
    }

    @Test
    fun authScopeDropsOnlyTheTokens() {
        // The Auth scope empties both tokens but leaves the customer id and the FCM sync flag as
        // they were.
        preferences.clearByType(AppPreferences.VALUES.Auth)
        assertEquals("", preferences.accessToken)
        assertEquals("", preferences.refreshToken)
        assertEquals(42L, preferences.customerId)
        assertTrue(preferences.fcmTokenSynced)
    }

    @Test
    fun sessionClearKeepsPersistentValues() {
        preferences.clearSession()
        assertEquals("", preferences.accessToken)
        // clearSession resets the customer id to -1 and the sync flag to false, but keeps the FCM
        // token and the pincode.
        assertEquals(-1L, preferences.customerId)
        assertFalse(preferences.fcmTokenSynced)
        assertEquals("fcm-1", preferences.fcmToken)
        assertEquals("302006", preferences.pincode)
    }

    @Test
    fun aNewFcmTokenIsUnsyncedUntilMarked() {
        // Saving a different token clears the synced flag that setup set.
        preferences.saveFcmToken("fcm-2")
        assertFalse(preferences.fcmTokenSynced)
        assertEquals("fcm-2", preferences.fcmToken)
    }
}
