/*
 * Places a UPI order through an order fixture, then opens Home and switches the bottom bar to the
 * orders section. It waits for both child lists, checks that the medicine list shows the order
 * number and that the lab tab shows its no-order title. It then taps the medicine row's
 * cash-on-delivery button and reads the order passed to the order-placed screen. Waits are polled
 * with waitFor because the lists fill asynchronously.
 */
package com.galvino.launch.screens.home.orders

import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.ui.order.OrderFixture
import com.galvino.launch.ui.order.placed.OrderPlacedActivity
import com.galvino.launch.waitFor
import com.galvino.launch.injection.labs.OrderListFragment as LabTestOrdersFragment
import com.galvino.launch.order.list.OrderListFragment as MedicineOrdersFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The orders tab of Home (medicine and lab lists), reached by its bottom-bar button.
 */
@RunWith(RobolectricTestRunner::class)
class OrderTabsFragmentTest {
    @get:Rule
    val backend = BackendSession()

    @Before
    fun setUp() = createManifestProviders()

    @Test
    fun theMedicineListShowsAnUnpaidOrderThatSwitchesToCashOnDelivery() {
        val fixture = OrderFixture(backend)
        fixture.cart("MED001")
        // The order is placed with UPI, so its row offers the switch to cash on delivery tapped
        // later.
        val order = fixture.order("UPI")
        // Home is built with the first-start flag already off.
        fixture.app.preferences.firstTimeAppStart = false
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Runs the main-looper work that Home queued during setup before the bottom bar is used.
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.actionOrders
        var tabs: OrderTabsFragment? = null
        // Waits until the orders fragment exists and has both of its child lists attached.
        waitFor { tabs = home.supportFragmentManager.fragments.filterIsInstance<OrderTabsFragment>().firstOrNull(); tabs?.childFragmentManager?.fragments?.size == 2 }
        val medicines = tabs!!.childFragmentManager.fragments.filterIsInstance<MedicineOrdersFragment>().single()
        val list = medicines.view!!.findViewById<RecyclerView>(R.id.rvOrders)
        // row throws until the list has a bound row, so runCatching turns that into a retryable
        // condition.
        waitFor { runCatching { fixture.row(list, R.id.tvOrderNumber) }.isSuccess }
        assertEquals("# ${order.id}", (fixture.row(list, R.id.tvOrderNumber) as TextView).text.toString())
        val labs = tabs!!.childFragmentManager.fragments.filterIsInstance<LabTestOrdersFragment>().single()
        // Tab 1 is the lab list; this customer has no lab orders, so it should show the no-order
        // title.
        tabs!!.view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        waitFor { fixture.shows(labs.view!!, home.getString(R.string.text_title_no_order)) }
        assertTrue(fixture.shows(labs.view!!, home.getString(R.string.text_title_no_order)))

        // Returns to tab 0 before the medicine row's cash-on-delivery button is tapped.
        tabs!!.view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        fixture.row(list, R.id.btnCODOrder).performClick()
        // A fixed pause gives the switch time to finish before the started activity is read.
        Thread.sleep(400)
        // The order-placed screen receives the order as the "order" extra; it must be the same id,
        // now with payment method COD.
        val placed = fixture.started(OrderPlacedActivity::class.java)!!.getParcelableExtra<Order>("order")!!
        assertEquals(order.id, placed.id)
        assertEquals("COD", placed.paymentMethod)
    }
}
