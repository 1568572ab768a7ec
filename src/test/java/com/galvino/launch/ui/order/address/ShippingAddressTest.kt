/*
 * Tests adding a shipping address and choosing it. A typed pincode fills city and state from the
 * backend, and saving finishes the form with a toast. The saved address, chosen in the address
 * list, leads to the order summary and becomes the stored pincode. An unserviceable pincode shows
 * an error and the form refuses to save. setUp signs in before each test, and formWithPincode
 * builds the form and types a pincode, which starts the lookup.
 */
package com.galvino.launch.ui.order.address

import android.os.Looper
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.createManifestProviders
import com.galvino.launch.rowOf
import com.galvino.launch.ui.order.summary.OrderSummaryActivity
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
 * Shipping addresses of a logged-in customer: the form the address list opens, and the list as
 * the patient step opens it.
 */
@RunWith(RobolectricTestRunner::class)
class ShippingAddressTest {
    @get:Rule
    val backend = BackendSession()
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() {
        createManifestProviders()
        backend.signIn("9812345678", "Asha Verma")
    }

    /** Opens the new-address form and types [pincode] into it. */
    private fun formWithPincode(pincode: String): AddShippingAddressActivity {
        val intent = AddShippingAddressActivity.createIntent(app, -1L, true)
        val activity = Robolectric.buildActivity(AddShippingAddressActivity::class.java, intent).setup().get()
        // Idles so the form's start-up work has run before any text is typed.
        shadowOf(Looper.getMainLooper()).idle()
        // Typing the pincode starts the city and state lookup that the tests wait on.
        activity.findViewById<EditText>(R.id.etPinCode).setText(pincode)
        return activity
    }

    @Test
    fun aPincodeFillsCityAndStateAndTheSavedAddressContinuesToTheSummary() {
        val form = formWithPincode("110017")
        val city = form.findViewById<TextView>(R.id.etCity)
        // The city stays empty until the backend answers the lookup.
        waitFor { city.text.isNotEmpty() }
        assertEquals("Delhi", city.text.toString())
        assertEquals("Delhi", form.findViewById<TextView>(R.id.etState).text.toString())
        form.findViewById<EditText>(R.id.acLocality).setText("Saket")
        form.findViewById<EditText>(R.id.etAddressLine1).setText("12 Press Enclave")
        form.findViewById<View>(R.id.btnDone).performClick()
        waitFor { form.isFinishing }
        assertEquals(app.getString(R.string.text_address_created), ShadowToast.getTextOfLatestToast())

        // A new list screen reads the addresses from the backend, so it includes the one just
        // saved.
        val intent = SelectShippingAddressActivity.createIntent(app, flow = AnalyticsTracker.FlowType.FL_UNKNOWN)
        val activity = Robolectric.buildActivity(SelectShippingAddressActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvDeliveryAddress)
        waitFor { rowOf(list, 0) != null }
        // Selects the saved address, the first row, before continuing.
        rowOf(list, 0)!!.performClick()
        activity.findViewById<View>(R.id.btnContinue).performClick()
        val started = mutableListOf<String>()
        val summary = OrderSummaryActivity::class.java.name
        waitFor {
            // Drains every recorded intent on each poll and keeps their class names, because other
            // screens may be started before the summary; generateSequence stops at the first null.
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it.component!!.className }
            summary in started
        }
        assertTrue(summary in started)
        // Continuing with the chosen address also stores its pincode.
        assertEquals("110017", app.preferences.pincode)
    }

    @Test
    fun anUnserviceablePincodeIsRefused() {
        val form = formWithPincode("999999")
        val pin = form.findViewById<TextInputLayout>(R.id.tilPinCode)
        // Polls until the error equals the unavailable message, not merely until it is non-null.
        waitFor { pin.error == form.getString(R.string.pincode_unavailable) }
        assertEquals(form.getString(R.string.pincode_unavailable), pin.error.toString())
        // Saving with the refused pincode must leave the form open.
        form.findViewById<View>(R.id.btnDone).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(form.isFinishing)
    }
}
