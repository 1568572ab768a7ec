/*
 * Signs a customer in and drives the edit profile form. One test saves a new name, email and
 * cropped photo; the other enters a malformed email. open builds the activity, takes its single
 * form fragment and waits until the name field shows the signed-in name, so the profile has loaded
 * before any field is edited. The save test hands the form a crop result directly, then reads
 * success from the toast, the preferences and the stored customer row.
 */
package com.galvino.launch.ui.profile.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.support.design.widget.TextInputLayout
import android.view.View
import android.widget.EditText
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.waitFor
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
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
import java.io.File

/**
 * Edit profile, opened as the profile tab's edit button opens it, for a signed-in customer.
 */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    @get:Rule
    val backend = BackendSession()
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() {
        createManifestProviders()
        backend.signIn("9855555555", "Arjun Das")
    }

    private fun open(): Pair<EditProfileActivity, EditProfileFragment> {
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java, Intent(app, EditProfileActivity::class.java)).setup().get()
        // single() fails the test if the activity holds no form fragment or more than one.
        val form = activity.supportFragmentManager.fragments.filterIsInstance<EditProfileFragment>().single()
        waitFor { form.requireView().findViewById<EditText>(R.id.etName).text.toString() == "Arjun Das" }
        return activity to form
    }

    @Test
    fun aNewNameEmailAndCroppedPhotoAreSavedAndTheScreenCloses() {
        val (activity, form) = open()
        val view = form.requireView()
        view.findViewById<EditText>(R.id.etName).setText("Arjun K Das")
        view.findViewById<EditText>(R.id.etEmail).setText("arjun@mail.example")
        // the picked photo comes back from the crop screen the fragment starts
        val photo = File(app.cacheDir, "photo.png")
        // Writes a 40 by 40 PNG into the cache directory to act as the picked photo. use closes
        // the stream after compress.
        photo.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Only create() is run on the crop screen. Its result intent is then fed to the form as
        // the result of request code 203 with RESULT_OK.
        val crop = Robolectric.buildActivity(CropImageActivity::class.java,
            CropImage.activity(Uri.fromFile(photo)).getIntent(app)).create().get()
        form.onActivityResult(203, Activity.RESULT_OK, shadowOf(crop).resultIntent)

        view.findViewById<View>(R.id.btnUpdate).performClick()
        // The screen finishes once the update has gone through, so waiting on isFinishing waits
        // for the save.
        waitFor { activity.isFinishing }
        assertEquals(app.getString(R.string.text_successfully_updated), ShadowToast.getTextOfLatestToast())
        assertEquals("Arjun K Das", app.preferences.customerName)
        assertEquals("arjun@mail.example", app.preferences.customerEmailId)
        val stored = form.database.customerDao().getCustomer().blockingFirst().single()
        // The stored image URL points at the server's upload path, which shows the photo was sent
        // to the server.
        assertTrue(stored.profileImageUrl!!.startsWith(backend.server.url() + "v5/upload/"))
    }

    @Test
    fun aMalformedEmailIsRefusedOnItsField() {
        val (activity, form) = open()
        val view = form.requireView()
        view.findViewById<EditText>(R.id.etEmail).setText("arjun at mail")
        view.findViewById<View>(R.id.btnUpdate).performClick()
        // Drains the main looper once, with no polling, so the error must be set by the time the
        // queued work has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.err_msg_invalid_email), view.findViewById<TextInputLayout>(R.id.tilEmail).error)
        // The screen stays open when the email is refused.
        assertFalse(activity.isFinishing)
    }
}
