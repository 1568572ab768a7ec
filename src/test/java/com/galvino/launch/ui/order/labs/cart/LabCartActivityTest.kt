/*
 * Tests LabCartActivity opened the way the lab search's cart icon opens it, built from the intent
 * that click records. LabCustomer supplies the signed-in customer, the patient, the address and
 * the repository that fills the lab cart. The tests cover listing one patient's tests and removing
 * one, hiding the pick-up button on an empty cart, and moving the tests to another patient through
 * SelectLabPatientFragment. Cart contents are confirmed through the repository's lab.getCart.
 */
package com.galvino.launch.ui.order.labs.cart

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.persistence.Patient
import com.galvino.launch.ui.order.labs.LabCustomer
import com.galvino.launch.ui.order.labs.search.SelectLabPatientFragment
import com.galvino.launch.ui.order.labs.row
import com.galvino.launch.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The lab cart, opened from the lab search's cart icon.
 */
@RunWith(RobolectricTestRunner::class)
class LabCartActivityTest {
    @get:Rule
    val backend = BackendSession()

    @Before
    fun setUp() = createManifestProviders()

    /**
     * The click only records the start; nextStartedActivity takes that intent off the queue so the
     * cart screen can be built from it.
     */
    private fun openCart(lab: LabCustomer): LabCartActivity {
        lab.search.findViewById<View>(R.id.ivCart).performClick()
        val intent = shadowOf(lab.search).nextStartedActivity
        return Robolectric.buildActivity(LabCartActivity::class.java, intent).setup().get()
    }

    @Test
    fun thePatientsTestsAreListedAndOneIsRemoved() {
        val lab = LabCustomer(backend)
        lab.addTest("Complete Blood Count")
        lab.addTest("Lipid Profile")
        val cart = openCart(lab)
        val list = cart.findViewById<RecyclerView>(R.id.rvLabCart)
        // Both tests belong to the one patient, so the cart groups them into a single row.
        waitFor { list.adapter!!.itemCount == 1 }
        val patient = row(list, 0)
        assertEquals("Ravi Verma", patient.findViewById<TextView>(R.id.tvName).text.toString())
        val tests = patient.findViewById<LinearLayout>(R.id.llPackageList)
        assertEquals(listOf("Complete Blood Count", "Lipid Profile"),
            (0 until tests.childCount).map { tests.getChildAt(it).findViewById<TextView>(R.id.tvPackageName).text.toString() })
        // Removing the first test, Complete Blood Count, must leave only the other one's sku,
        // LAB002.
        tests.getChildAt(0).findViewById<View>(R.id.ivRemove).performClick()
        waitFor { lab.repository.lab.getCart()!!.item!!.size == 1 }
        assertEquals(listOf("LAB002"), lab.repository.lab.getCart()!!.item!!.map { it.sku })
        // The pick-up button stays visible while one test remains.
        assertEquals(View.VISIBLE, cart.findViewById<View>(R.id.btnSchedulePickup).visibility)
    }

    @Test
    fun anEmptyCartOffersNoPickUp() {
        val lab = LabCustomer(backend)
        val cart = openCart(lab)
        // Waiting for the cart means the visibility is checked after the empty cart has loaded.
        waitFor { lab.repository.lab.getCart() != null }
        assertEquals(View.GONE, cart.findViewById<View>(R.id.btnSchedulePickup).visibility)
    }

    @Test
    fun changingThePatientMovesTheTestsToThePickedOne() {
        val lab = LabCustomer(backend)
        // A second patient, made straight through the Api, gives the picker two patients to list.
        val other = lab.app.restApi.createPatient(lab.customer.id, Patient(0, lab.customer.id, "Meena", "Verma",
            "9812345671", "FEMALE", 61, "", "EN", "Delhi")).blockingGet().patient
        lab.addTest("Complete Blood Count")
        val cart = openCart(lab)
        val list = cart.findViewById<RecyclerView>(R.id.rvLabCart)
        waitFor { list.adapter!!.itemCount == 1 }
        row(list, 0).findViewById<View>(R.id.tvChange).performClick()
        // Idling commits the patient sheet's transaction before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = cart.supportFragmentManager.findFragmentByTag(SelectLabPatientFragment::class.java.canonicalName) as SelectLabPatientFragment
        val patients = sheet.requireView().findViewById<RecyclerView>(R.id.rvPatients)
        waitFor { patients.adapter!!.itemCount == 2 }
        // No row order is assumed; the row is picked by the name it shows.
        val meena = (0 until 2).map { row(patients, it) }.first { it.findViewById<TextView>(R.id.tvPatientName).text.contains("Meena") }
        meena.findViewById<View>(R.id.clickableView).performClick()
        sheet.requireView().findViewById<View>(R.id.btnOk).performClick()
        // Waits until every cart item carries the new patient's id.
        waitFor { lab.repository.lab.getCart()!!.item!!.all { it.patientId == other.id } }
        assertEquals(listOf("LAB001" to other.id), lab.repository.lab.getCart()!!.item!!.map { it.sku to it.patientId })
    }
}
