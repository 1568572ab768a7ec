/*
 * Drives a prescription upload from the cart screen. The first row of the prescriptions list opens
 * the upload sheet, and the sheet's gallery option starts the image picker's HiddenActivity. The
 * test then plays the gallery itself by answering that activity's request with a cached picture's
 * file Uri. It passes once the repository's cart holds exactly one prescription and the success
 * toast text is shown. Storage permissions are granted up front for the picker's use.
 */
package com.galvino.launch.ui.order.cart

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.cachedPicture
import com.galvino.launch.createManifestProviders
import com.galvino.launch.rowOf
import com.galvino.launch.ui.common.ImagePickerBottomSheet
import com.galvino.launch.ui.common.UploadPrescriptionSheet
import com.galvino.launch.waitFor
import com.mlsdev.rximagepicker.HiddenActivity
import org.junit.Assert.assertEquals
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
 * A prescription a logged-in customer picks from the gallery through the cart's upload sheet
 * lands in the cart on the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class UploadPrescriptionTest {
    @get:Rule
    val backend = BackendSession()
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() {
        createManifestProviders()
        backend.signIn("9812345678", "Asha Verma")
    }

    @Test
    fun aGalleryPictureBecomesACartPrescription() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val intent = CartActivity.createIntent(app, true, AnalyticsTracker.FlowType.FL_UNKNOWN)
        val activity = Robolectric.buildActivity(CartActivity::class.java, intent).setup().get()
        // The prescriptions list only gets rows once the cart has loaded.
        waitFor { activity.repository.cart.getCart() != null }
        val prescriptions = activity.findViewById<RecyclerView>(R.id.rvPrescriptions)
        waitFor { rowOf(prescriptions, 0) != null }
        // Row 0 carries the add-prescription card.
        rowOf(prescriptions, 0)!!.findViewById<View>(R.id.cdAddPrescription).performClick()
        // Idling the main looper commits the bottom sheet's fragment transaction, so the tag
        // lookup below can find it.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager
            .findFragmentByTag(ImagePickerBottomSheet::class.java.canonicalName) as UploadPrescriptionSheet
        sheet.requireView().findViewById<View>(R.id.llGallery).performClick()

        // The picker's own activity asks the system gallery; the user picks a picture.
        val pickerIntent = waitForStarted(HiddenActivity::class.java.name)
        val picker = Robolectric.buildActivity(HiddenActivity::class.java, pickerIntent).setup().get()
        val picture = cachedPicture("rx.jpg")
        // Robolectric records the picker's gallery request instead of running it, so the test
        // reads it here and answers it.
        val gallery = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        // Returning RESULT_OK with the picture's Uri is what starts the upload into the cart.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        waitFor { activity.repository.cart.getCart()?.prescriptions?.size == 1 }
        assertEquals(1, activity.repository.cart.getCart()!!.prescriptions!!.size)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.cart_prescription_success), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Each poll drains every start recorded on the app: generateSequence stops at the first null,
     * so the queue is emptied and the last matching intent is kept. Intents for other activities
     * are thrown away.
     */
    private fun waitForStarted(name: String): Intent {
        var found: Intent? = null
        waitFor {
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { if (it.component?.className == name) found = it }
            found != null
        }
        return found!!
    }
}
