/*
 * Places orders from the order summary screen and checks each path open to the place order button
 * and the summary's list rows: cash on delivery, a cart the server refuses, a pincode without
 * assured delivery, a bad coupon and express delivery. Each test first fills a cart through the
 * fixture. openSummary then opens the screen and polls until the cart has a payable total and the
 * button shows, because both arrive after the screen opens. Outcomes are read from the activity
 * the fixture saw started, from dialogs and toasts, and from the cart held in the fixture's
 * repository.
 */
package com.galvino.launch.ui.order.summary

import android.os.Looper
import android.view.View
import com.galvino.launch.BackendSession
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.ui.order.OrderFixture
import com.galvino.launch.ui.order.placed.OrderPlacedActivity
import com.galvino.launch.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.AlertDialog
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import com.galvino.launch.ui.common.CartInvalidDialog
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.ui.order.detail.CouponDialogFragment
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Order summary, opened as the address step opens it, with a filled cart on the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class OrderSummaryTest {
    @get:Rule
    val backend = BackendSession()
    private lateinit var fixture: OrderFixture

    @Before
    fun setUp() {
        createManifestProviders()
        fixture = OrderFixture(backend)
    }

    private fun openSummary(): OrderSummaryActivity {
        val intent = OrderSummaryActivity.createIntent(fixture.app, AnalyticsTracker.FlowType.FL_UNKNOWN)
        val activity = Robolectric.buildActivity(OrderSummaryActivity::class.java, intent).setup().get()
        // The elvis operator binds tighter than the comparison, so a missing cart counts as 0 and
        // keeps the wait going. The button must also be shown before it is clicked.
        waitFor { fixture.repository.cart.getCart()?.totalPayableAmount ?: 0f > 0f && activity.findViewById<View>(R.id.btnPlaceOrder).isShown }
        return activity
    }

    @Test
    fun placingTheCartCashOnDeliveryOpensOrderPlaced() {
        fixture.cart("MED001", "MED004")
        val activity = openSummary()
        activity.findViewById<View>(R.id.btnPlaceOrder).performClick()
        val order = fixture.started(OrderPlacedActivity::class.java)!!.getParcelableExtra<Order>("order")!!
        // A fresh order comes back with status NEW. The saved cart id is emptied once the cart has
        // become an order.
        assertEquals("NEW", order._status)
        assertEquals("", fixture.app.preferences.cartId)
    }

    @Test
    fun aCartTheServerRefusesLeadsToANewCart() {
        // address = false builds the cart without an address, the case the test's name calls a
        // cart the server refuses.
        fixture.cart("MED001", address = false)
        val oldCart = fixture.app.preferences.cartId
        val activity = openSummary()
        activity.findViewById<View>(R.id.btnPlaceOrder).performClick()
        var dialog: CartInvalidDialog? = null
        // The lambda stores the found fragment in dialog as a side effect. It keeps polling until
        // the fragment's view exists, so the body text can be read.
        waitFor { dialog = activity.supportFragmentManager.fragments.filterIsInstance<CartInvalidDialog>().firstOrNull(); dialog?.view != null }
        assertEquals(activity.getString(R.string.cart_invalid_body), dialog!!.view!!.findViewById<TextView>(R.id.tvBody).text.toString())
        dialog!!.view!!.findViewById<View>(R.id.ok).performClick()
        // Waiting for an id that is both non-blank and different from the old one shows a new cart
        // was created, not just the old one cleared.
        waitFor { fixture.app.preferences.cartId.let { it.isNotBlank() && it != oldCart } }
        assertNotEquals(oldCart, fixture.app.preferences.cartId)
        assertTrue(fixture.app.preferences.cartId.isNotBlank())
        assertNotNull(fixture.started(HomeActivity::class.java))
    }

    @Test
    fun assuredDeliveryMissingAtTheAddressAsksToConfirm() {
        fixture.cart("MED001", pincode = 302006)
        val activity = openSummary()
        activity.findViewById<View>(R.id.btnPlaceOrder).performClick()
        val message = activity.getString(R.string.galvino_assured_not_available)
        var dialog: AlertDialog? = null
        // Shown dialogs are matched by their message text. lastOrNull picks the newest match if
        // more than one was shown.
        waitFor { dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { shadowOf(it).message?.toString() == message }; dialog != null }
        dialog!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val order = fixture.started(OrderPlacedActivity::class.java)!!.getParcelableExtra<Order>("order")!!
        // Confirming the dialog still places the order, with the NORMAL service type.
        assertEquals("NORMAL", order.serviceType)
    }

    @Test
    fun aBadCouponCodeIsRefused() {
        fixture.cart("MED001")
        val activity = openSummary()
        fixture.row(activity.findViewById(R.id.mRecyclerView), R.id.btnHaveCoupon).performClick()
        // The coupon dialog is looked up by a tag equal to its class's canonical name. The wait
        // covers the fragment attaching and creating its view.
        val tag = CouponDialogFragment::class.java.canonicalName
        waitFor { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        val coupon = activity.supportFragmentManager.findFragmentByTag(tag)!!.view!!
        coupon.findViewById<EditText>(R.id.etCouponCode).setText("NOSUCH")
        coupon.findViewById<View>(R.id.btnApply).performClick()
        val layout = coupon.findViewById<TextInputLayout>(R.id.layoutCouponCode)
        waitFor { layout.error != null }
        assertEquals("Invalid coupon code", layout.error.toString())
        // The refused code leaves the cart's coupon code null.
        assertNull(fixture.repository.cart.getCart()!!.couponCode)
    }

    @Test
    fun expressDeliveryIsAppliedToTheCart() {
        fixture.cart("MED001")
        val activity = openSummary()
        // The express delivery checkbox sits in a row of the summary's list and is found through
        // the fixture's row helper.
        fixture.row(activity.findViewById(R.id.mRecyclerView), R.id.cbExpressDelivery).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.urgent_delivery_applied), ShadowToast.getTextOfLatestToast())
        // The cart itself now carries URGENT as its delivery option, beyond what the toast says.
        assertEquals("URGENT", fixture.repository.cart.getCart()!!.deliveryOption)
    }
}
