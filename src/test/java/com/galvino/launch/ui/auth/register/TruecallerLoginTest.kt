/*
 * Opens the login screen in its login flow on a device where the third-party login SDK has no app
 * to hand over to. It follows the button from hidden, through a click answered by an
 * unavailable-service dialog, and back to clickable once that dialog is dismissed. The login flow
 * is opened without a backend session, since no server call is reached.
 */
package com.galvino.launch.ui.auth.register

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.createManifestProviders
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
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The Truecaller login button of the login screen. No Truecaller app is installed here (SDK
 * stand-in), so the test goes up to the hand-over to the SDK and the answer it gives.
 */
@RunWith(RobolectricTestRunner::class)
class TruecallerLoginTest {
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() = createManifestProviders()

    @Test
    fun withoutTruecallerTheButtonIsHiddenAndARequestReportsItUnavailable() {
        val intent = RegisterActivity.createIntent(app, flow = AnalyticsTracker.FlowType.FL_LOGIN)
        val activity = Robolectric.buildActivity(RegisterActivity::class.java, intent).setup().get()
        // Lets the screen's queued setup run so that the button's visibility is settled before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle()
        val button = activity.findViewById<View>(R.id.clTrueButton)
        assertEquals(View.GONE, button.visibility)

        // performClick runs the handler even though the button is hidden; the button must stop
        // being clickable while the SDK's answer is shown.
        button.performClick()
        assertFalse(button.isClickable)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.otp_request_true_caller_error_body), dialog.findViewById<TextView>(android.R.id.message).text.toString())
        // Pressing the dialog's positive button and then idling the looper must make the button
        // clickable again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(button.isClickable)
    }
}
