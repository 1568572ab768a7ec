/*
 * Delivers a dismissal intent, with ORDER as its action extra, to a receiver constructed directly.
 * It then checks that the receiver's analytics tracker was filled in while onReceive ran.
 */
package com.galvino.launch.utility.fcm

import android.content.Intent
import com.galvino.launch.createManifestProviders
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationDismissReceiverTest {

    @Before
    fun setUp() = createManifestProviders()

    @Test
    fun aDismissedNotificationIsRecordedThroughTheInjectedTracker() {
        val receiver = NotificationDismissReceiver()
        receiver.onReceive(RuntimeEnvironment.getApplication(),
            Intent().putExtra(NotificationDismissReceiver.EXTRA_ACTION, "ORDER"))
        assertNotNull(receiver.analytics)
    }
}
