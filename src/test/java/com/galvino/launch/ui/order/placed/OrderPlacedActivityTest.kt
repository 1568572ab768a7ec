/*
 * Opens the order-placed screen for an order made from a one-medicine cart and sets a fifteen-day
 * refill reminder. After checking the order number text, the test taps the fifteen-day option and
 * waits for the confirmation dialog to show the date fifteen days from today. Confirming it must
 * turn that option's text the accent colour.
 */
package com.galvino.launch.ui.order.placed

import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.createManifestProviders
import com.galvino.launch.ui.order.OrderFixture
import com.galvino.launch.ui.order.detail.RefillConfirmationDialog
import com.galvino.launch.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Order placed, opened as the summary opens it after a cash-on-delivery order, with its refill reminder.
 */
@RunWith(RobolectricTestRunner::class)
class OrderPlacedActivityTest {
    @get:Rule
    val backend = BackendSession()

    @Before
    fun setUp() = createManifestProviders()

    @Test
    fun theOrderIsShownAndARefillReminderIsSet() {
        val fixture = OrderFixture(backend)
        fixture.cart("MED001")
        val order = fixture.order()
        val intent = OrderPlacedActivity.createIntent(fixture.app, order, AnalyticsTracker.FlowType.FL_UNKNOWN)
        val activity = Robolectric.buildActivity(OrderPlacedActivity::class.java, intent).setup().get()
        assertEquals("${activity.getString(R.string.order_no)} ${order.displayOrderId}", activity.findViewById<TextView>(R.id.tvOrderNumber).text.toString())

        activity.findViewById<View>(R.id.tvFifteenDay).performClick()
        val tag = RefillConfirmationDialog::class.java.canonicalName
        // The expected date is fifteen days after today on the device clock, formatted
        // day/month/year as the dialog formats it.
        val day = Calendar.getInstance().apply { add(Calendar.DATE, 15) }
        val expected = activity.getString(R.string.refill_request_date, SimpleDateFormat("dd/MM/yyyy").format(day.time))
        var dialog: View? = null
        // The dialog's view is looked up again on each poll, because the fragment and its date
        // text can appear after the tap.
        waitFor { dialog = activity.supportFragmentManager.findFragmentByTag(tag)?.view; dialog?.findViewById<TextView>(R.id.tvConfirmDate)?.text?.toString() == expected }
        assertEquals(expected, dialog!!.findViewById<TextView>(R.id.tvConfirmDate).text.toString())
        dialog!!.findViewById<View>(R.id.btnOk).performClick()
        // After confirmation, the accent colour on the fifteen-day option marks it as the chosen
        // reminder.
        assertEquals(ContextCompat.getColor(activity, R.color.colorAccent), activity.findViewById<TextView>(R.id.tvFifteenDay).currentTextColor)
    }
}
