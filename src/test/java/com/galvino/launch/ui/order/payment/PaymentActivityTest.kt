/*
 * Opens the online payment screen with a two-medicine cart and follows the three ways out of it.
 * openPayment builds the intent from the cart's payment channels, payable total and id. pay finds
 * the channel group by its label, selects it and taps Continue. Cash on delivery leads straight to
 * order placed. For card and UPI the checkout activity is started, and the test then calls the
 * screen's success or error callback itself with data shaped as the gateway SDK would send. The
 * started intents that follow, read through the fixture, show whether the server confirmed the
 * order or left it pending.
 */
package com.galvino.launch.ui.order.payment

import android.widget.ExpandableListView
import android.widget.RadioButton
import com.galvino.launch.BackendSession
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.ui.order.OrderFixture
import com.galvino.launch.ui.order.placed.OrderPlacedActivity
import com.galvino.launch.ui.order.placed.PaymentStateActivity
import com.razorpay.Checkout
import com.razorpay.CheckoutActivity
import com.razorpay.PaymentData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/**
 * Online payment, opened with the intent the order summary's "Make payment" sends.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {
    @get:Rule
    val backend = BackendSession()
    /**
     * Assigned in setUp before each test, so every helper can use it.
     */
    private lateinit var fixture: OrderFixture

    @Before
    fun setUp() {
        createManifestProviders()
        fixture = OrderFixture(backend)
        // The cart is filled before each test, since openPayment reads its channels and total.
        fixture.cart("MED001", "MED004")
    }

    private fun openPayment(): PaymentActivity {
        val cart = fixture.repository.cart.getCart()!!
        val intent = PaymentActivity.createIntent(fixture.app, ArrayList(cart.paymentChannels), cart.totalPayableAmount,
            cart.id, 0, AnalyticsTracker.FlowType.FL_UNKNOWN)
        return Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
    }

    /** Picks the channel named [name] in the list and continues. */
    private fun pay(activity: PaymentActivity, name: String) {
        val list = activity.findViewById<ExpandableListView>(R.id.elvPaymentOptions)
        val adapter = list.expandableListAdapter
        // first throws when no group's label matches, so a channel missing from the list fails the
        // test here.
        val group = (0 until adapter.groupCount).first { adapter.getGroupView(it, false, null, list).findViewById<RadioButton>(R.id.rbPaymentType).text == name }
        adapter.getGroupView(group, false, null, list).findViewById<RadioButton>(R.id.rbPaymentType).performClick()
        activity.findViewById<android.view.View>(R.id.tvContinue).performClick()
    }

    /** What the gateway hands the app's listener; PaymentData is filled by the SDK's own package-private setters. */
    private fun gatewayReply(orderId: String, paymentId: String, signature: String) = PaymentData().apply {
        // PaymentData's setters are not public, so each setter named in the pairs is looked up,
        // made accessible and invoked to store the order id, the payment id and the signature in
        // that order.
        listOf("d__1_" to orderId, "G__G_" to paymentId, "Q_\$2\$" to signature).forEach { (setter, value) ->
            PaymentData::class.java.getDeclaredMethod(setter, String::class.java).apply { isAccessible = true }.invoke(this, value)
        }
    }

    @Test
    fun channelsAreListedAndCashOnDeliveryPlacesTheOrder() {
        val activity = openPayment()
        val adapter = activity.findViewById<ExpandableListView>(R.id.elvPaymentOptions).expandableListAdapter
        assertEquals(listOf("Cash on delivery", "UPI", "Cards", "Net banking"),
            (0 until adapter.groupCount).map { (adapter.getGroup(it) as com.galvino.launch.data.models.PaymentChannels).name })
        pay(activity, "Cash on delivery")
        val order = fixture.started(OrderPlacedActivity::class.java)!!.getParcelableExtra<Order>("order")!!
        assertEquals("NEW", order._status)
        assertEquals("COD", order.paymentMethod)
    }

    @Test
    fun aPaymentTheGatewayReportsIsVerifiedByTheServer() {
        val activity = openPayment()
        val payable = fixture.repository.cart.getCart()!!.totalPayableAmount
        pay(activity, "Cards")
        val checkout = fixture.started(CheckoutActivity::class.java)!!
        val options = JSONObject(checkout.getStringExtra("OPTIONS"))
        // The amount is sent in hundredths of the payable total and rounded, so 123.45 becomes
        // 12345.
        assertEquals(Math.round(payable * 100.0).toInt(), options.getInt("amount"))
        // The checkout description carries the app's order id as a number, and that id is what the
        // server is told has been paid.
        val orderId = options.getString("description").toLong()
        // The order is marked paid before the success callback, so the server's check of the
        // gateway reply finds it paid.
        backend.server.markPaid(orderId)
        activity.onPaymentSuccess("pay_1", gatewayReply(options.getString("order_id"), "pay_1", "sig"))
        val order = fixture.started(OrderPlacedActivity::class.java)!!.getParcelableExtra<Order>("order")!!
        assertEquals("PAYMENT_CONFIRMED", order._status)
    }

    @Test
    fun aFailedPaymentShowsItsPendingState() {
        val activity = openPayment()
        pay(activity, "UPI")
        fixture.started(CheckoutActivity::class.java)!!
        // A cancelled payment must open the payment-state screen with the pending status, not
        // order placed.
        activity.onPaymentError(Checkout.PAYMENT_CANCELED, "Payment cancelled", null)
        val state = fixture.started(PaymentStateActivity::class.java)!!
        assertEquals("PAYMENT_PENDING", state.getStringExtra("ARG_ORDER_STATUS"))
    }
}
