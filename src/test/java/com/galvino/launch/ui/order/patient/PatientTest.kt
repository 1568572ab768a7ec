/*
 * Covers a signed-in customer's patients under Robolectric: creating and editing them through the
 * form, and picking one for the cart through the patient list. fillForm opens the form, sets a
 * name and a gender, and taps Done. savedPatient waits for the form to finish and reads the saved
 * patient from its result. The pick test then drains every started intent until the address screen
 * shows up, and it checks that the cart holds the picked patient. A blank name must leave the form
 * open with a field error.
 */
package com.galvino.launch.ui.order.patient

import android.app.Activity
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
import com.galvino.launch.data.models.Gender
import com.galvino.launch.data.persistence.Patient
import com.galvino.launch.rowOf
import com.galvino.launch.ui.order.address.SelectShippingAddressActivity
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
 * Patients of a logged-in customer: added and edited as the patient list opens the form, and
 * picked for the cart as the cart's Continue opens the list.
 */
@RunWith(RobolectricTestRunner::class)
class PatientTest {
    @get:Rule
    val backend = BackendSession()
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() {
        createManifestProviders()
        // Each test starts signed in, so saving patients and reading the cart can reach the
        // backend.
        backend.signIn("9812345678", "Asha Verma")
    }

    /** Fills the patient form with [name] and taps Done; returns the form's activity. */
    private fun fillForm(patient: Patient?, name: String): AddPatientActivity {
        // A null patient opens an empty form for a new patient, and passing a saved one opens it
        // for editing.
        val intent = AddPatientActivity.createIntent(app, patient, true)
        val activity = Robolectric.buildActivity(AddPatientActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.etFullName).setText(name)
        // The gender field is a TextView, so its text is set to the second label from
        // Gender.strings instead of going through a chooser.
        activity.findViewById<TextView>(R.id.spinnerGender).text = Gender.strings(activity)[1]
        activity.findViewById<View>(R.id.btnDonePatient).performClick()
        return activity
    }

    private fun savedPatient(activity: Activity): Patient {
        waitFor { activity.isFinishing }
        // The saved patient comes back under PARAMS_PATIENT, and the test fails here if the result
        // carries none.
        return shadowOf(activity).resultIntent.getParcelableExtra("PARAMS_PATIENT")!!
    }

    @Test
    fun anAddedPatientIsPickedForTheCartAndContinuesToTheAddress() {
        val added = savedPatient(fillForm(null, "Ravi Kumar Singh"))
        assertEquals(app.getString(R.string.text_patient_created), ShadowToast.getTextOfLatestToast())
        // The full name is split at the first space, so "Ravi Kumar Singh" gives "Ravi" as first
        // name and "Kumar Singh" as last name.
        assertEquals("Ravi", added.firstName)
        assertEquals("Kumar Singh", added.lastName)

        val intent = SelectPatientActivity.createIntent(app, flow = AnalyticsTracker.FlowType.FL_UNKNOWN)
        val activity = Robolectric.buildActivity(SelectPatientActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvPatient)
        waitFor { rowOf(list, 0) != null }
        assertEquals("Ravi Kumar Singh", rowOf(list, 0)!!.findViewById<TextView>(R.id.tvPatientName).text.toString())
        rowOf(list, 0)!!.performClick()
        activity.findViewById<View>(R.id.btnContinue).performClick()
        // The login's own screens are in the started list too.
        val started = mutableListOf<String>()
        val address = SelectShippingAddressActivity::class.java.name
        waitFor {
            // generateSequence stops when nextStartedActivity returns null, so each poll drains
            // every intent recorded so far on the application, and the names add up across polls.
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it.component!!.className }
            address in started
        }
        assertTrue(address in started)
        // Tapping the row and then Continue stores the added patient's id on the cart.
        assertEquals(added.id, activity.repository.cart.getCart()!!.patientId)
    }

    @Test
    fun anEditedPatientKeepsItsIdAndTakesTheNewName() {
        val added = savedPatient(fillForm(null, "Ravi Kumar"))
        // Editing reuses the added patient, so the id must stay the same while the first name
        // changes.
        val edited = savedPatient(fillForm(added, "Ravindra Kumar"))
        assertEquals(app.getString(R.string.text_patient_updated), ShadowToast.getTextOfLatestToast())
        assertEquals(added.id, edited.id)
        assertEquals("Ravindra", edited.firstName)
    }

    @Test
    fun aMissingNameIsRefused() {
        // A name of only spaces counts as missing.
        val activity = fillForm(null, "  ")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.err_first_name),
            activity.findViewById<TextInputLayout>(R.id.layoutFullName).error.toString())
        // The refused form must still be open.
        assertFalse(activity.isFinishing)
    }
}
