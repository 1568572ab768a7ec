/*
 * Opens the lab booking summary under Robolectric for a customer whose lab cart is ready to book,
 * then acts on its sectioned rows. open fills the cart only when it has no items, builds the
 * screen with the flow type's name, and waits until all seven rows exist. The tests place a
 * cash-on-delivery order, tick the printed-report box, apply a coupon through the coupon dialog,
 * and place an order for a cart with no pick-up slot. Every outcome is read back from the server
 * cart, the started intents, the latest toast or the latest dialog.
 */
package com.galvino.launch.ui.order.labs.summary

import android.content.DialogInterface
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.createManifestProviders
import com.galvino.launch.ui.order.labs.LabCustomer
import com.galvino.launch.ui.order.detail.CouponDialogFragment
import com.galvino.launch.ui.order.labs.row
import com.galvino.launch.ui.order.labs.schedulePickup.SchedulePickUpActivity
import com.galvino.launch.ui.order.placed.OrderPlacedActivity
import com.galvino.launch.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The lab booking summary, opened as the pick-up schedule opens it, for a cart ready to book.
 */
@RunWith(RobolectricTestRunner::class)
class BookingSummaryActivityTest {
    @get:Rule
    val backend = BackendSession()

    @Before
    fun setUp() = createManifestProviders()

    /**
     * The cart is filled only when it is empty, so a test that prepared its own cart keeps that
     * state, as the missing-slot test needs.
     */
    private fun open(lab: LabCustomer): BookingSummaryActivity {
        if (lab.repository.lab.getCart()?.item.isNullOrEmpty()) lab.readyToBook()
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
        // The contact row shows the signed-in customer's number in its mobile field.
        val contact = row(activity.findViewById(R.id.rvSectionedBookingSummary), 3)
        assertEquals("9812345678", contact.findViewById<EditText>(R.id.etMobileNo).text.toString())
        activity.findViewById<View>(R.id.btnPlaceCodOrder).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(OrderPlacedActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Placing the order leaves the stored lab cart id as an empty string.
        assertEquals("", lab.app.preferences.labCartId)
    }

    @Test
    fun askingForAPrintedReportSavesItOnTheCart() {
        val lab = LabCustomer(backend)
        val activity = open(lab)
        val list = activity.findViewById<RecyclerView>(R.id.rvSectionedBookingSummary)
        row(list, 3)
        // The report-delivery row's box carries the id cbDoctorConsultation, and ticking it must
        // set reportHardCopyRequired on the server cart.
        row(list, 2).findViewById<CheckBox>(R.id.cbDoctorConsultation).performClick()
        waitFor { lab.repository.lab.getCart()!!.reportHardCopyRequired }
        assertTrue(lab.repository.lab.getCart()!!.reportHardCopyRequired)
    }

    @Test
    fun aLabCouponIsAppliedToTheCart() {
        val lab = LabCustomer(backend)
        val activity = open(lab)
        row(activity.findViewById(R.id.rvSectionedBookingSummary), 4).findViewById<View>(R.id.btnHaveCoupon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The coupon dialog is a child of the fragment tagged SHIPPING_ADD_FRAG, so it is found in
        // that fragment's child manager and not the activity's.
        val summary = activity.supportFragmentManager.findFragmentByTag("SHIPPING_ADD_FRAG")!!
        val coupon = summary.childFragmentManager.findFragmentByTag(CouponDialogFragment::class.java.canonicalName)!!
        coupon.view!!.findViewById<EditText>(R.id.etCouponCode).setText("LAB20")
        coupon.view!!.findViewById<View>(R.id.btnApply).performClick()
        // The cart update and the toast arrive separately, so both are awaited before either is
        // asserted.
        waitFor { lab.repository.lab.getCart()!!.couponCode != null && ShadowToast.getTextOfLatestToast() != null }
        assertEquals("LAB20", lab.repository.lab.getCart()!!.couponCode)
        assertEquals(activity.getString(R.string.coupon_applied_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCartWithoutAPickUpSlotIsSentBackToTheSchedule() {
        val lab = LabCustomer(backend)
        // This cart gets a test and a shipping address but no pick-up slot, and because it has
        // items, open does not call readyToBook.
        lab.addTest("Complete Blood Count")
        lab.repository.lab.addShippingAddress(lab.address.id).blockingGet()
        val activity = open(lab)
        row(activity.findViewById(R.id.rvSectionedBookingSummary), 3)
        activity.findViewById<View>(R.id.btnPlaceCodOrder).performClick()
        // Placing the order without a slot raises the slot message in an AlertDialog, whose
        // positive button must lead back to the schedule.
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.slot_not_available_exception),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button's work is posted, so the looper is idled before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SchedulePickUpActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
