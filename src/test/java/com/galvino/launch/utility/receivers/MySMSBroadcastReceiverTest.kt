/*
 * Robolectric tests that hand MySMSBroadcastReceiver SMS_RETRIEVED intents built by retrieved()
 * and check what it does with each one. One test reads the OtpReadEvent back from the receiver's
 * bus, and another checks that a timeout status posts none. The third runs against a
 * BackendSession: the code from the server's last sent OTP arrives by SMS while the OTP sheet is
 * open, and the test checks that it is typed into the pin field and that the customer ends up
 * authenticated.
 */
package com.galvino.launch.utility.receivers

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.waitFor
import com.galvino.launch.events.OtpReadEvent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MySMSBroadcastReceiverTest {

    private fun retrieved(status: Int, message: String) = Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(Bundle().apply {
        putParcelable(SmsRetriever.EXTRA_STATUS, Status(status))
        putString(SmsRetriever.EXTRA_SMS_MESSAGE, message)
    })

    /**
     * Collects at most one OtpReadEvent, sticky ones included. If none arrives within 100 ms, the
     * timeout error is swallowed and an empty list comes back, which is what the timeout test
     * expects.
     */
    private fun otpEvents(receiver: MySMSBroadcastReceiver) =
        receiver.bus.observeWithSticky().filter { it is OtpReadEvent }.take(1)
            .timeout(100, java.util.concurrent.TimeUnit.MILLISECONDS).onErrorResumeNext(io.reactivex.Flowable.empty())
            .toList().blockingGet()

    @Test
    fun aRetrievedSmsPostsItsCodeForTheOtpScreen() {
        val receiver = MySMSBroadcastReceiver()
        receiver.onReceive(RuntimeEnvironment.getApplication(), retrieved(CommonStatusCodes.SUCCESS, "SMS to +919812345678: 4821 is your OTP"))
        assertEquals(listOf(OtpReadEvent("4821")), otpEvents(receiver))
        receiver.bus.removeStickyOfType(OtpReadEvent::class)
    }

    @Test
    fun aCodeReadWhileTheOtpSheetIsOpenIsTypedAndLogsIn() {
        createManifestProviders()
        val backend = BackendSession()
        try {
            backend.register("9812345678", "Asha Verma")
            val pin = backend.requestCode("9812345678").requireView().findViewById<EditText>(R.id.etPinView)
            val code = backend.server.sentOtp("9812345678")
            val app = RuntimeEnvironment.getApplication() as GalviNoApplication
            MySMSBroadcastReceiver().onReceive(app, retrieved(CommonStatusCodes.SUCCESS, "<#> $code is your code"))
            waitFor { app.preferences.customerAuthenticated }
            assertEquals(code, pin.text.toString())
            assertTrue(app.preferences.customerAuthenticated)
        } finally {
            // The backend is stopped even when an assertion fails, because finally runs either
            // way.
            backend.stop()
        }
    }

    @Test
    fun aTimedOutRetrieverPostsNothing() {
        val receiver = MySMSBroadcastReceiver()
        receiver.onReceive(RuntimeEnvironment.getApplication(), retrieved(CommonStatusCodes.TIMEOUT, ""))
        assertEquals(emptyList<Any>(), otpEvents(receiver))
    }
}
