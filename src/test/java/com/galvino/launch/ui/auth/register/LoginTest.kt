/*
 * Covers phone OTP login for a registered customer and the refusal of a wrong code. Success is
 * checked only through the preferences that signIn leaves behind. Failure is checked through the
 * toast shown and the unchanged authentication flag.
 */
package com.galvino.launch.ui.auth.register

import android.widget.EditText
import com.galvino.launch.BackendSession
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.GalviNoApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.galvino.launch.waitFor
import org.robolectric.shadows.ShadowToast
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Login by phone OTP, opened as Home's login link opens it, against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val backend = BackendSession()

    @Before
    fun setUp() = createManifestProviders()

    @Test
    fun aRegisteredCustomerLogsInWithTheCodeTheSmsCarried() {
        // After signIn, preferences must mark the customer as authenticated with this number.
        backend.signIn("9812345678", "Asha Verma")
        val app = RuntimeEnvironment.getApplication() as GalviNoApplication
        assertTrue(app.preferences.customerAuthenticated)
        assertEquals("9812345678", app.preferences.customerMobileNumber)
    }

    @Test
    fun aWrongCodeIsRefused() {
        // requestCode returns the OTP sheet. The code entered always differs from the one sent:
        // 2222 if 1111 was sent, otherwise 1111.
        val sheet = backend.requestCode("9898989898")
        val code = backend.server.sentOtp("9898989898")
        sheet.requireView().findViewById<EditText>(R.id.etPinView).setText(if (code == "1111") "2222" else "1111")
        // Waits for any toast, then requires it to be the invalid-OTP message and the customer to
        // remain unauthenticated.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(sheet.getString(R.string.invalid_otp), ShadowToast.getTextOfLatestToast())
        val app = RuntimeEnvironment.getApplication() as GalviNoApplication
        assertFalse(app.preferences.customerAuthenticated)
    }
}
