/*
 * Tests the location screen as opened by SelectLocationActivity.newIntent(app, null, true).
 * Choosing a top city or typing a known pincode stores the pincode and place name and finishes the
 * screen. An unknown pincode shows an error and keeps the stored pincode. Without Play services,
 * the GPS path leaves the spinner running. typePincode opens the pincode dialog and idles the
 * looper so the dialog is attached, then types and applies. The value 110001, checked in two
 * tests, is the pincode stored before any choice is made.
 */
package com.galvino.launch.ui.location

import android.Manifest
import android.os.Looper
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.rowOf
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

/**
 * The location screen as Home's location label opens it, against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class SelectLocationActivityTest {
    /**
     * Backend rule that answers the city list and the pincode lookups.
     */
    @get:Rule
    val backend = BackendSession()
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() = createManifestProviders()

    private fun open(): SelectLocationActivity {
        val intent = SelectLocationActivity.newIntent(app, null, true)
        return Robolectric.buildActivity(SelectLocationActivity::class.java, intent).setup().get()
    }

    @Test
    fun aTopCityBecomesTheStoredLocation() {
        val activity = open()
        val cities = activity.findViewById<RecyclerView>(R.id.rvLocations)
        // The list fills only after the backend answers, so the test waits for a bound row at
        // position 1, the one expected to read Jaipur.
        waitFor { rowOf(cities, 1) != null }
        val jaipur = rowOf(cities, 1)!!.findViewById<TextView>(R.id.tvCity)
        assertEquals("Jaipur", jaipur.text.toString())
        jaipur.performClick()
        // The screen finishes after a city is chosen, and the preferences are read only after
        // that.
        waitFor { activity.isFinishing }
        // Jaipur's pincode comes from the backend replacement's city data, not from anything the
        // test typed.
        assertEquals("302006", app.preferences.pincode)
        assertEquals("Jaipur", app.preferences.pincodeLocation)
    }

    /** Types [pincode] into the pincode dialog and applies it. */
    private fun typePincode(activity: SelectLocationActivity, pincode: String): LocationPincodeFragment {
        activity.findViewById<View>(R.id.tvEnterLocation).performClick()
        // Idles so the dialog fragment is committed before it is looked up by its canonical-name
        // tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager
            .findFragmentByTag(LocationPincodeFragment::class.java.canonicalName) as LocationPincodeFragment
        dialog.requireView().findViewById<EditText>(R.id.etPincode).setText(pincode)
        dialog.requireView().findViewById<View>(R.id.btnApply).performClick()
        return dialog
    }

    @Test
    fun aTypedPincodeIsStoredAndClosesTheScreen() {
        val activity = open()
        typePincode(activity, "400001")
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals("400001", app.preferences.pincode)
        // The place name comes from the backend's pincode lookup, not from the typed text.
        assertEquals("Mumbai", app.preferences.pincodeLocation)
    }

    @Test
    fun anUnknownPincodeIsRefused() {
        val activity = open()
        val dialog = typePincode(activity, "999999")
        val layout = dialog.requireView().findViewById<TextInputLayout>(R.id.layoutPincode)
        // The error appears only after the backend refuses the pincode, so the test polls for it.
        waitFor { layout.error != null }
        assertEquals(activity.getString(R.string.pincode_unavailable), layout.error.toString())
        // The stored pincode stays at its starting value.
        assertEquals("110001", app.preferences.pincode)
        assertFalse(activity.isFinishing)
    }

    /**
     * With no Google Play services the fused location client's request fails inside the library:
     * the screen keeps waiting for a fix with its spinner, and the stored location stays.
     */
    @Test
    fun theGpsPathWithoutPlayServicesKeepsTheScreenAndTheLocation() {
        // Granting the permission first lets the click go straight to the location request instead
        // of a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = open()
        activity.findViewById<View>(R.id.tvGpsLocation).performClick()
        // Advances two seconds of looper time so any quick failure callback would run; the spinner
        // must still show afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(2, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.pbLocationLoading).visibility)
        assertFalse(activity.isFinishing)
        assertEquals("110001", app.preferences.pincode)
    }
}
