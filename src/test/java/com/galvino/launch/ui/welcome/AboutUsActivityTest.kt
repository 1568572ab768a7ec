/*
 * Opens the about us screen and checks its version text, and that its chat button opens the
 * support conversation. The ChatCalls shadow replaces Freshchat's static showConversations with a
 * call counter, so the second test can check that exactly one call happened. setUp resets the
 * count before each test.
 */
package com.galvino.launch.ui.welcome

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.freshchat.consumer.sdk.Freshchat
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * About us, opened as the profile's About row opens it, and its chat button (Freshchat stand-in:
 * the test sees the call the app hands over to the chat SDK).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AboutUsActivityTest.ChatCalls::class], instrumentedPackages = ["com.freshchat.consumer.sdk"])
class AboutUsActivityTest {

    @Implements(Freshchat::class)
    class ChatCalls {
        companion object {
            var conversationsOpened = 0

            @JvmStatic
            @Implementation
            fun showConversations(context: Context) {
                conversationsOpened++
            }
        }
    }

    @Before
    fun setUp() {
        createManifestProviders()
        ChatCalls.conversationsOpened = 0
    }

    private fun open() = Robolectric.buildActivity(AboutUsActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AboutUsActivity::class.java)).setup().get()

    @Test
    fun aboutUsShowsTheAppVersion() {
        val activity = open()
        assertEquals("Version Code: 113", activity.findViewById<TextView>(R.id.tvVersionCode).text.toString())
        assertEquals("Version Name: 2.9.5", activity.findViewById<TextView>(R.id.tvBuildNumber).text.toString())
    }

    @Test
    fun theChatButtonOpensTheSupportConversation() {
        open().findViewById<View>(R.id.fab).performClick()
        // Waits briefly, then runs the queued main-looper work, so a chat opening posted by the
        // click has happened before the count is read.
        Thread.sleep(400)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ChatCalls.conversationsOpened)
    }
}
