/*
 * Checks the patient sheet that opens when a signed-in customer taps Add on a popular lab test.
 * openSheet waits for the landing list, taps Add on the first test, idles the main looper so the
 * sheet is added, and waits for its patient list to fill. The sheet is always found by its class's
 * canonical name as tag. One test ticks the first patient and confirms, expecting the sheet gone
 * and the lab cart to hold that test for that patient. The other confirms with nothing ticked and
 * expects an error toast with the sheet still shown.
 */
package com.galvino.launch.ui.order.labs.search

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.ui.order.labs.LabCustomer
import com.galvino.launch.ui.order.labs.row
import com.galvino.launch.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The patient sheet a signed-in customer gets on adding a popular lab test.
 */
@RunWith(RobolectricTestRunner::class)
class SelectLabPatientFragmentTest {
    @get:Rule
    val backend = BackendSession()
    /**
     * This must match the tag the sheet is shown with, or the lookup yields null and the cast to
     * the sheet type throws.
     */
    private val tag = SelectLabPatientFragment::class.java.canonicalName

    @Before
    fun setUp() = createManifestProviders()

    /** Adds the first popular test and returns the sheet, once it lists the patients. */
    private fun openSheet(lab: LabCustomer): SelectLabPatientFragment {
        val adapter = lab.search.landingSearchLabAdapter
        waitFor { adapter.cartItems.isNotEmpty() && adapter.categories.isNotEmpty() }
        // Rows: the categories, the popular header, then the tests.
        row(lab.search.findViewById(R.id.rvLabsLanding), 2).findViewById<View>(R.id.btnAdd).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = lab.search.supportFragmentManager.findFragmentByTag(tag) as SelectLabPatientFragment
        // Patients load after the sheet is added, and waiting here keeps callers from reading an
        // empty list.
        waitFor { sheet.requireView().findViewById<RecyclerView>(R.id.rvPatients).adapter!!.itemCount > 0 }
        return sheet
    }

    @Test
    fun thePickedPatientGetsTheTestInTheLabCart() {
        val lab = LabCustomer(backend)
        val sheet = openSheet(lab)
        val patient = row(sheet.requireView().findViewById(R.id.rvPatients), 0)
        assertTrue(patient.findViewById<TextView>(R.id.tvPatientName).text.contains("Ravi"))
        patient.findViewById<View>(R.id.clickableView).performClick()
        sheet.requireView().findViewById<View>(R.id.btnOk).performClick()
        // Dismissal can land after the click returns, so the sheet's absence is awaited before it
        // is asserted.
        waitFor { lab.search.supportFragmentManager.findFragmentByTag(tag) == null }
        assertNull(lab.search.supportFragmentManager.findFragmentByTag(tag))
        // The cart is compared as a whole list of SKU and patient pairs, so a second item or
        // another patient fails the test.
        assertEquals(listOf("LAB001" to lab.patient.id), lab.repository.lab.getCart()!!.item!!.map { it.sku to it.patientId })
    }

    @Test
    fun noPatientTickedIsRefused() {
        val lab = LabCustomer(backend)
        val sheet = openSheet(lab)
        sheet.requireView().findViewById<View>(R.id.btnOk).performClick()
        // The toast is raised through the main looper, so it is idled before the latest toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(sheet.getString(R.string.err_select_patient), ShadowToast.getTextOfLatestToast())
        assertNotNull(lab.search.supportFragmentManager.findFragmentByTag(tag))
    }
}
