/*
 * Creates a patient with one prescription through the server's HTTP API, then walks the three
 * screens from the patient list to the image viewer; a second test checks the empty state. post
 * and json send authenticated JSON or multipart requests straight to the server with OkHttp, so
 * the data exists before any screen opens. Each screen after the first is built from the intent
 * the previous one started, and lists are polled until their first row is bound.
 */
package com.galvino.launch.ui.profile.myPrescriptions

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.texts
import com.galvino.launch.ui.common.gallery.GalleryActivity
import com.galvino.launch.ui.profile.myPrescriptions.patientPrescriptions.PatientsPrescriptionsActivity
import com.galvino.launch.ui.profile.myPrescriptions.prescriptions.PrescriptionsActivity
import com.galvino.launch.waitFor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/**
 * My prescriptions as Profile's entry opens it: patients, a patient's prescriptions, the image
 * viewer; prescriptions are uploaded to the backend replacement the way a cart takes them.
 */
@RunWith(RobolectricTestRunner::class)
class MyPrescriptionsTest {
    @get:Rule
    val backend = BackendSession()
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() = createManifestProviders()

    private fun post(path: String, body: RequestBody, token: String): JSONObject {
        val request = Request.Builder().url(backend.server.url() + path).post(body).header("Authorization", "Bearer $token").build()
        // The call runs synchronously. use closes the response after its body is parsed as JSON,
        // and the !! fails the call if the body is missing.
        OkHttpClient().newCall(request).execute().use { return JSONObject(it.body()!!.string()) }
    }

    private fun json(o: JSONObject) = RequestBody.create(MediaType.parse("application/json"), o.toString())

    /**
     * Fails with the !! if the row at that position is not bound yet, so callers wait for it
     * first.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun aPatientsPrescriptionOpensInTheImageViewer() {
        val me = backend.signIn("9812345678", "Asha Verma")
        // The patient is created under the signed-in customer's id. Its own id comes back inside
        // payload.
        val patient = post("v5/account/customer/${me.id}/patients", json(JSONObject().put("first_name", "Ravi").put("last_name", "Verma")), me.accessToken)
            .getJSONObject("payload").getLong("id")
        // Prescriptions are uploaded to a cart, so one is created here. Its uid comes from
        // payload.
        val cart = post("v6/cart", json(JSONObject().put("pincode", "110001")), me.accessToken).getJSONObject("payload").getString("uid")
        // A 1 by 1 PNG is enough image data both for the upload and for the viewer to decode.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val file = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "rx.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build()
        // The patient-id query parameter ties the prescription to the patient. The response is not
        // checked.
        post("v6/cart/$cart/prescription?patient-id=$patient", file, me.accessToken)

        val patients = Robolectric.buildActivity(PatientsPrescriptionsActivity::class.java,
            PatientsPrescriptionsActivity.createIntent(app)).setup().get()
        val patientList = patients.findViewById<RecyclerView>(R.id.rvPatientPrescriptions)
        waitFor { patientList.findViewHolderForAdapterPosition(0) != null }
        // The row shows the first and last name joined by a space.
        assertEquals("Ravi Verma", patientList.row(0).findViewById<TextView>(R.id.tvPatientName).text.toString())
        patientList.row(0).findViewById<TextView>(R.id.tvViewAll).performClick()
        val opened = shadowOf(patients).nextStartedActivity
        assertEquals(PrescriptionsActivity::class.java.name, opened.component!!.className)

        // Building the next screen from the started intent carries over whatever extras the
        // patient row put in it.
        val prescriptions = Robolectric.buildActivity(PrescriptionsActivity::class.java, opened).setup().get()
        val grid = prescriptions.findViewById<RecyclerView>(R.id.rvPatientPrescriptions)
        waitFor { grid.findViewHolderForAdapterPosition(0) != null }
        grid.row(0).findViewById<android.view.View>(R.id.ivPrescription).performClick()
        val viewer = shadowOf(prescriptions).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, viewer.component!!.className)
        // The viewer gets the image URLs as a string list, here one URL on the server, along with
        // the position to show first. The -1 default makes a missing position fail the check.
        val uris = viewer.getStringArrayListExtra(GalleryActivity.getExtraUris())!!
        assertEquals(1, uris.size)
        assertTrue(uris[0], uris[0].startsWith(backend.server.url()))
        assertEquals(0, viewer.getIntExtra(GalleryActivity.getExtraSelectedPosition(), -1))
        val image = Robolectric.buildActivity(GalleryActivity::class.java, viewer).setup().get().findViewById<ImageView>(R.id.tivImage)
        // The image loads after the activity opens, so the drawable is polled until it becomes a
        // bitmap.
        waitFor { image.drawable is BitmapDrawable }
        assertTrue(image.drawable is BitmapDrawable)
        // the picture itself, not the load-failure art
        assertNotEquals(R.drawable.connection_oops, shadowOf(image.drawable).createdFromResId)
    }

    @Test
    fun aCustomerWithoutPrescriptionsIsToldSo() {
        backend.signIn("9812345678", "Asha Verma")
        val patients = Robolectric.buildActivity(PatientsPrescriptionsActivity::class.java,
            PatientsPrescriptionsActivity.createIntent(app)).setup().get()
        val empty = patients.getString(R.string.no_prescriptions_found)
        // The empty message is searched for among the texts of the whole window, so the view that
        // shows it does not matter.
        waitFor { texts(patients.window.decorView).contains(empty) }
        assertTrue(texts(patients.window.decorView).contains(empty))
    }
}
