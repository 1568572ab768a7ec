/*
 * Drives the payment state screen for a one-item order placed by UPI and checks where its two
 * buttons lead. Before each test the fixture builds a cart and an order. openState passes that
 * order's fields into the screen's intent. Each test then clicks one button and reads the intent
 * the fixture records for the next screen.
 */
package com.galvino.launch.ui.order.placed

import android.view.View
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.ui.order.OrderFixture
import com.galvino.launch.ui.order.payment.PaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Payment pending, opened as the payment screen opens it when the gateway reports no payment.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentStateActivityTest {
    @get:Rule
    val backend = BackendSession()
    private lateinit var fixture: OrderFixture
    private lateinit var order: Order

    @Before
    fun setUp() {
        createManifestProviders()
        fixture = OrderFixture(backend)
        fixture.cart("MED001")
        order = fixture.order("UPI")
    }

    private fun openState(): PaymentStateActivity {
        // Fields the order lacks fall back to 30 and 180 for the confirmation and cancellation
        // times and to an empty care number, so no null reaches the intent.
        val intent = PaymentStateActivity.createIntent(fixture.app, order.id, order.totalPayableAmount, AnalyticsTracker.FlowType.FL_UNKNOWN,
            order.paymentConfirmationTime ?: 30, order.paymentCancellationTime ?: 180, order.customerCareNumber ?: "", order._status, 100, null)
        return Robolectric.buildActivity(PaymentStateActivity::class.java, intent).setup().get()
    }

    @Test
    fun aPendingPaymentSwitchesToCashOnDelivery() {
        val activity = openState()
        assertEquals(activity.getString(R.string.payment_pending), activity.findViewById<TextView>(R.id.tvPaymentStatus).text.toString())
        activity.findViewById<View>(R.id.btnCODOrder).performClick()
        // The order placed screen receives the whole order as a parcelable extra under "order".
        // The two !! fail the test at once if that screen was not started or the extra is missing.
        val placed = fixture.started(OrderPlacedActivity::class.java)!!.getParcelableExtra<Order>("order")!!
        assertEquals(order.id, placed.id)
        assertEquals("COD", placed.paymentMethod)
    }

    @Test
    fun retryingOpensPaymentForTheSameOrder() {
        val activity = openState()
        activity.findViewById<View>(R.id.btnRetryPayment).performClick()
        val payment = fixture.started(PaymentActivity::class.java)!!
        // A missing order id reads as 0. The cart id is present as an empty string, since
        // getStringExtra would give null if it were absent.
        assertEquals(order.id, payment.getLongExtra("ARG_ORDER_ID", 0))
        assertEquals("", payment.getStringExtra("ARG_CART_ID"))
    }
}
