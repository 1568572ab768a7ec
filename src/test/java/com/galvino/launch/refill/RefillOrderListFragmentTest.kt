/*
 * Sets up a placed order and its refill on the test backend, opens HomeActivity on its refill tab
 * and follows the refill button through the switch dialog into the cart. The UI work runs
 * asynchronously, so each step waits with waitFor until the fragment, the list rows or the dialog
 * exist before touching them. The last part stops the backend and calls the refresh directly, to
 * check that the list stays visible after a failed reload.
 */
package com.galvino.launch.refill

import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import com.galvino.launch.BackendSession
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.models.RepeatRequest
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.ui.order.OrderFixture
import com.galvino.launch.ui.order.cart.CartActivity
import com.galvino.launch.settle
import com.galvino.launch.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The refill orders tab of Home, reached by its bottom-bar button, with a refill the order placed screen set up.
 */
@RunWith(RobolectricTestRunner::class)
class RefillOrderListFragmentTest {
    @get:Rule
    val backend = BackendSession()

    @Before
    fun setUp() = createManifestProviders()

    @Test
    fun aRefillBecomesTheCurrentCart() {
        val fixture = OrderFixture(backend)
        fixture.cart("MED001")
        val order = fixture.order()
        // Asks the backend to repeat the order. blockingFirst waits for the reply, so the refill
        // exists before Home loads.
        fixture.repository.order.repeatOrder(order.id.toInt(), RepeatRequest(15)).blockingFirst()
        // Set before Home is built, so the flag is in place when it starts.
        fixture.app.preferences.firstTimeAppStart = false
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Runs the work that setup posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.actionRefill
        var refills: RefillOrderListFragment? = null
        // The fragment and its view appear only after the tab change is processed, so the lookup
        // repeats until both exist.
        waitFor { refills = home.supportFragmentManager.fragments.filterIsInstance<RefillOrderListFragment>().firstOrNull(); refills?.view != null }
        val list = refills!!.view!!.findViewById<RecyclerView>(R.id.rvOrders)
        // The rows arrive only after the backend responds.
        waitFor { list.adapter!!.itemCount > 0 }
        fixture.row(list, R.id.btnRefill).performClick()
        // A short pause before the dialog is looked for.
        Thread.sleep(400)
        var dialog: RefillSwitchDialog? = null
        waitFor { dialog = home.supportFragmentManager.fragments.filterIsInstance<RefillSwitchDialog>().firstOrNull(); dialog?.view != null }
        dialog!!.view!!.findViewById<View>(R.id.ok).performClick()
        // The OK button starts CartActivity.
        assertNotNull(fixture.started(CartActivity::class.java))
        val cart = fixture.repository.cart.getCart()!!
        // The new cart's id is the one saved in preferences.
        assertEquals(fixture.app.preferences.cartId, cart.id)
        // The cart is marked as coming from a refill.
        assertEquals(Order.Type.REFILL.name, cart.sourceType)
        // The cart holds the original order's single item.
        assertEquals(listOf("MED001"), cart.item!!.map { it.sku })

        // a pull-to-refresh that fails while the server is gone shows the rows again
        backend.stop()
        val swipe = refills!!.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // settle lets the failed reload finish before the check.
        settle()
        assertTrue(list.isShown)
    }
}
