package com.galvino.launch.ui.order.labs.summary

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.galvino.launch.BackendSession
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.createManifestProviders
import com.galvino.launch.ui.order.labs.LabCustomer
import com.galvino.launch.ui.order.labs.row
import com.galvino.launch.ui.order.placed.OrderPlacedActivity
import com.galvino.launch.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The lab booking summary, opened as the pick-up schedule opens it, for a cart ready to book.
 */
@RunWith(RobolectricTestRunner::class)
class BookingSummaryActivityTest {
    private lateinit var backend: BackendSession

    @Before
    fun setUp() {
        createManifestProviders()
        backend = BackendSession()
    }

    @After
    fun tearDown() = backend.stop()

    private fun open(lab: LabCustomer): BookingSummaryActivity {
        lab.readyToBook()
        val intent = BookingSummaryActivity.newIntent(lab.app, "50.0", AnalyticsTracker.FlowType.FL_BOOK_LAB_TEST.name)
        val activity = Robolectric.buildActivity(BookingSummaryActivity::class.java, intent).setup().get()
        // Rows: slot, address, report delivery, contact, coupon, the patient, totals.
        waitFor { activity.findViewById<RecyclerView>(R.id.rvSectionedBookingSummary).adapter!!.itemCount == 7 }
        return activity
    }

    @Test
    fun bookingCashOnDeliveryPlacesTheOrder() {
        val lab = LabCustomer(backend)
        val activity = open(lab)
        val contact = row(activity.findViewById(R.id.rvSectionedBookingSummary), 3)
        assertEquals("9812345678", contact.findViewById<EditText>(R.id.etMobileNo).text.toString())
        activity.findViewById<View>(R.id.btnPlaceCodOrder).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(OrderPlacedActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("", lab.app.preferences.labCartId)
    }

    @Test
    fun askingForAPrintedReportSavesItOnTheCart() {
        val lab = LabCustomer(backend)
        val activity = open(lab)
        val list = activity.findViewById<RecyclerView>(R.id.rvSectionedBookingSummary)
        row(list, 3)
        row(list, 2).findViewById<CheckBox>(R.id.cbDoctorConsultation).performClick()
        waitFor { lab.repository.lab.getCart3()!!.reportHardCopyRequired }
        assertTrue(lab.repository.lab.getCart3()!!.reportHardCopyRequired)
    }
}
