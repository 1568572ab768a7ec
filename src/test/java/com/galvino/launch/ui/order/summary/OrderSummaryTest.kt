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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import android.content.Intent

/**
 * Order summary, opened as the address step opens it, with a filled cart on the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class OrderSummaryTest {
    private lateinit var backend: BackendSession
    private lateinit var fixture: OrderFixture

    @Before
    fun setUp() {
        createManifestProviders()
        backend = BackendSession()
        fixture = OrderFixture(backend)
    }

    @After
    fun tearDown() = backend.stop()

    private fun openSummary(): OrderSummaryActivity {
        val intent = OrderSummaryActivity.createIntent(fixture.app, AnalyticsTracker.FlowType.FL_UNKNOWN)
        val activity = Robolectric.buildActivity(OrderSummaryActivity::class.java, intent).setup().get()
        waitFor { fixture.repository.cart.getCart()?.totalPayableAmount ?: 0f > 0f && activity.findViewById<View>(R.id.btnPlaceOrder).isShown }
        return activity
    }

    @Test
    fun placingTheCartCashOnDeliveryOpensOrderPlaced() {
        fixture.cart("MED001", "MED004")
        val activity = openSummary()
        activity.findViewById<View>(R.id.btnPlaceOrder).performClick()
        val order = fixture.started(OrderPlacedActivity::class.java)!!.getParcelableExtra<Order>("order")!!
        assertEquals("NEW", order._status)
        assertEquals("", fixture.app.preferences.cartId)
    }
}
