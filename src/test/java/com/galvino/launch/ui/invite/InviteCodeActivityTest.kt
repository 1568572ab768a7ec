/*
 * Opens InviteCodeActivity with a plain intent. For a signed-in customer it checks how the code is
 * shown, copied and shared, and for a guest that registration opens. Before opening, the share
 * test registers an activity for text/plain ACTION_SEND with the package manager, so the share can
 * be addressed to that package. The code shown is compared with the one saved in preferences.
 */
package com.galvino.launch.ui.invite

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.ui.auth.register.RegisterActivity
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
import org.robolectric.shadows.ShadowToast

/**
 * Invite & earn as Profile's entry opens it, against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class InviteCodeActivityTest {
    @get:Rule
    val backend = BackendSession()
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() = createManifestProviders()

    private fun open() = Robolectric.buildActivity(InviteCodeActivity::class.java, Intent(app, InviteCodeActivity::class.java)).setup().get()

    @Test
    fun theReferralCodeIsShownCopiedAndSharedWithTheReferralLink() {
        backend.signIn("9812345678", "Asha Verma")
        // Registered in Robolectric's package manager with a default text/plain send filter, so
        // queries for that package find an activity.
        val whatsApp = ComponentName("com.whatsapp", "com.whatsapp.ContactPicker")
        shadowOf(app.packageManager).addActivityIfNotPresent(whatsApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(whatsApp,
            IntentFilter(Intent.ACTION_SEND, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val activity = open()

        val code = activity.findViewById<TextView>(R.id.tvInviteCode)
        // The code arrives asynchronously; once shown, it must equal the referral code saved in
        // preferences.
        waitFor { code.text.isNotEmpty() }
        assertFalse(app.preferences.customerReferralCode.isNullOrBlank())
        assertEquals(app.preferences.customerReferralCode, code.text.toString())

        activity.findViewById<View>(R.id.ivCopyCode).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy button puts the shown code in the clip's first item and confirms with the
        // copied toast.
        assertEquals(code.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(activity.getString(R.string.referral_code_copied), ShadowToast.getTextOfLatestToast())

        activity.findViewById<View>(R.id.ivWhatsapp).performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        // The share is addressed to the registered package, and its text must hold both the code
        // and the saved referral link.
        assertEquals("com.whatsapp", share.`package`)
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains(code.text) && text.contains(app.preferences.customerReferralUrl!!))
    }

    @Test
    fun aGuestIsSentToLoginFirst() {
        val activity = open()
        // A guest is sent straight to RegisterActivity, and the invite screen finishes itself.
        assertEquals(RegisterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
