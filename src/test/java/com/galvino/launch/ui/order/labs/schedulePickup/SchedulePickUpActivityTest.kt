/*
 * Walks from the lab search through the lab cart to SchedulePickUpActivity, building each screen
 * from the intent its predecessor recorded, then picks the first address so that time slots load.
 * The slot lists sit on the pages of a pager inside SchedulePickupFragment's child fragment
 * manager and are found by the "android:switcher" tag the ViewPager gives them. The tests cover
 * booking a morning slot and opening the booking summary, refusing to continue without a slot, and
 * sorting the slots into the three part-of-day tabs.
 */
package com.galvino.launch.ui.order.labs.schedulePickup

import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.galvino.launch.BackendSession
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.ui.order.labs.LabCustomer
import com.galvino.launch.ui.order.labs.cart.LabCartActivity
import com.galvino.launch.ui.order.labs.row
import com.galvino.launch.ui.order.labs.summary.BookingSummaryActivity
import com.galvino.launch.settle
import com.galvino.launch.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The sample pick-up schedule, opened from the lab cart's button.
 */
@RunWith(RobolectricTestRunner::class)
class SchedulePickUpActivityTest {
    @get:Rule
    val backend = BackendSession()

    @Before
    fun setUp() = createManifestProviders()

    /**
     * Opens the schedule from the cart of a customer with one test, picks the address and returns
     * the screen with its morning slots.
     */
    private fun open(lab: LabCustomer): Pair<SchedulePickUpActivity, RecyclerView> {
        // The cart's pick-up button only appears once the cart holds a test.
        lab.addTest("Complete Blood Count")
        lab.search.findViewById<View>(R.id.ivCart).performClick()
        val cart = Robolectric.buildActivity(LabCartActivity::class.java, shadowOf(lab.search).nextStartedActivity).setup().get()
        waitFor { cart.findViewById<View>(R.id.btnSchedulePickup).visibility == View.VISIBLE }
        cart.findViewById<View>(R.id.btnSchedulePickup).performClick()
        val activity = Robolectric.buildActivity(SchedulePickUpActivity::class.java, shadowOf(cart).nextStartedActivity).setup().get()
        // The customer picks the address; its pincode's dates load and the first free date is taken.
        val addresses = activity.findViewById<RecyclerView>(R.id.rvAddressList)
        waitFor { addresses.adapter!!.itemCount > 0 }
        row(addresses, 0).performClick()
        // the screen may also have picked the default address itself: let both slot loads land
        settle()
        // Page 0 is the morning tab.
        return activity to slots(activity, 0)
    }

    /** Waits for the slot list on the schedule's pager page [page] to fill and returns it. */
    private fun slots(activity: SchedulePickUpActivity, page: Int): RecyclerView {
        // A lambda, so each call looks the page up again; a null anywhere in the chain yields null
        // instead of throwing. For page 2 the tag is "android:switcher:" plus the pager's id plus
        // ":2".
        val list = { activity.supportFragmentManager.fragments.filterIsInstance<SchedulePickupFragment>().firstOrNull()
            ?.childFragmentManager?.findFragmentByTag("android:switcher:${R.id.viewPager}:$page")
            ?.view?.findViewById<RecyclerView>(R.id.rvTimeSlot) }
        // A missing list counts as having 0 items, so the wait keeps going.
        waitFor { (list()?.adapter?.itemCount ?: 0) > 0 }
        return list()!!
    }

    @Test
    fun thePickedSlotAndAddressGoOnTheCartAndTheSummaryOpens() {
        val lab = LabCustomer(backend)
        val (activity, morning) = open(lab)
        row(morning, 0).findViewById<View>(R.id.container).performClick()
        // Idling lets the slot click be handled before Continue is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.btnContinue).performClick()
        // peek does not take the intent off the queue, so the next line can still read it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val summary = shadowOf(activity).nextStartedActivity
        assertEquals(BookingSummaryActivity::class.java.name, summary.component!!.className)
        val booked = lab.repository.lab.getCart()!!
        assertEquals(lab.address.id, booked.shippingAddressId)
        // The first morning slot, which starts at 07:00, is stored on the cart under its display
        // name.
        assertEquals("07:00 - 09:00", booked.appointmentSlot)
    }

    @Test
    fun continuingWithoutATimeSlotIsRefused() {
        val (activity, _) = open(LabCustomer(backend))
        activity.findViewById<View>(R.id.btnContinue).performClick()
        // No slot was picked after open, so Continue shows this toast instead of opening the
        // summary.
        assertEquals(activity.getString(R.string.schedule_pick_slot_select_time_slot), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun eachSlotIsListedUnderItsPartOfTheDay() {
        val (activity, morning) = open(LabCustomer(backend))
        assertEquals(listOf("07:00", "09:00", "11:00"), (morning.adapter as TimeSlotAdapter).getTimeSlots().map { it.start_time })
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Morning", "AfterNoon", "Evening"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Switching to page 2 and idling creates the evening page, so slots can find its list.
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        // The evening tab holds a single slot, starting at 16:00.
        assertEquals(listOf("16:00"), (slots(activity, 2).adapter as TimeSlotAdapter).getTimeSlots().map { it.start_time })
    }
}
