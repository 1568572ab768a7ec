/*
 * Opens OrderDetailActivity on orders placed through OrderFixture and checks its flows. An unpaid
 * UPI order can retry payment or switch to cash on delivery, and a prescription-pending order
 * refuses a submit that has no prescription. A camera photo added as a prescription can be deleted
 * again or submitted. Each test builds a cart, places an order, opens the screen with openDetail
 * and reaches rows through fixture.row. Outcomes are confirmed through the repository's
 * getOrderDetail, not only on screen.
 */
package com.galvino.launch.ui.order.detail

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.support.v7.widget.RecyclerView
import com.galvino.launch.ui.common.UploadPrescriptionSheet
import com.mlsdev.rximagepicker.HiddenActivity
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import android.view.View
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.ui.order.OrderFixture
import com.galvino.launch.ui.order.payment.PaymentActivity
import com.galvino.launch.ui.order.placed.OrderPlacedActivity
import com.galvino.launch.settle
import com.galvino.launch.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Order detail, opened as the order list and order placed screens open it.
 */
@RunWith(RobolectricTestRunner::class)
class OrderDetailActivityTest {
    @get:Rule
    val backend = BackendSession()
    /**
     * lateinit because it is built in setUp from the rule's backend, and rebuilt for each test.
     */
    private lateinit var fixture: OrderFixture

    @Before
    fun setUp() {
        createManifestProviders()
        fixture = OrderFixture(backend)
    }

    /**
     * Returns only once the details list has at least one item, so callers can look up rows
     * straight away.
     */
    private fun openDetail(order: Order): OrderDetailActivity {
        val activity = Robolectric.buildActivity(OrderDetailActivity::class.java,
            OrderDetailActivity.newIntent(fixture.app, order.id, false)).setup().get()
        waitFor { activity.findViewById<RecyclerView>(R.id.rvOrderDetails).adapter!!.itemCount > 0 }
        return activity
    }

    @Test
    fun anUnpaidOrderRetriesPaymentOrSwitchesToCashOnDelivery() {
        fixture.cart("MED001")
        // Placed with UPI and never paid, so the screen offers the retry and cash-on-delivery
        // buttons.
        val order = fixture.order("UPI")
        val activity = openDetail(order)
        val list = activity.findViewById<RecyclerView>(R.id.rvOrderDetails)
        assertTrue((fixture.row(list, R.id.tvOrderNumber) as TextView).text.contains(order.displayOrderId!!))
        // the total is what is left to pay, shipping included, not the medicines' sale price
        val detail = fixture.repository.order.getOrderDetail(order.id).blockingFirst()
        // Guard: if the two totals were equal, the next assertion could not tell which one the
        // screen shows.
        assertTrue(detail.totalPayableAmount != detail.totalSalePrice.toFloat())
        // The payable amount is formatted to two decimals, e.g. 123.4 becomes "123.40" inside the
        // amount string.
        assertEquals(activity.getString(R.string.amount, String.format("%.2f", detail.totalPayableAmount)),
            (fixture.row(list, R.id.total) as TextView).text.toString())

        waitFor { activity.findViewById<View>(R.id.btnRetryPayment).isShown }
        activity.findViewById<View>(R.id.btnRetryPayment).performClick()
        // The click starts the next activity asynchronously; the fixed 400 ms pause gives it time
        // before fixture.started looks for the intent.
        Thread.sleep(400)
        assertEquals(order.id, fixture.started(PaymentActivity::class.java)!!.getLongExtra("ARG_ORDER_ID", 0))

        activity.findViewById<View>(R.id.btnCODOrder).performClick()
        Thread.sleep(400)
        // The order handed to OrderPlacedActivity under "order" must now carry COD as its payment
        // method.
        val placed = fixture.started(OrderPlacedActivity::class.java)!!.getParcelableExtra<Order>("order")!!
        assertEquals("COD", placed.paymentMethod)
    }

    @Test
    fun aPrescriptionPendingOrderRefusesASubmitWithoutAPrescription() {
        fixture.cart("MED002")
        val order = fixture.order()
        // An order of MED002 placed without a payment method starts out waiting for the customer's
        // prescription.
        assertEquals("CUSTOMER_PRESCRIPTION_PENDING", order._status)
        val activity = openDetail(order)
        // Submit is pressed while the order has no prescription attached.
        fixture.row(activity.findViewById(R.id.rvOrderDetails), R.id.btnSubmit).performClick()
        Thread.sleep(400)
        val text = activity.getString(R.string.order_detail_prescription_upload_validation)
        waitFor { fixture.shows(activity.window.decorView, text) }
        assertTrue(fixture.shows(activity.window.decorView, text))
        // The refusal must leave the backend status unchanged.
        assertEquals("CUSTOMER_PRESCRIPTION_PENDING", fixture.repository.order.getOrderDetail(order.id).blockingFirst()._status)
    }

    /** Adds a camera photo to [order]'s prescriptions from its open detail screen. */
    private fun addPrescription(activity: OrderDetailActivity, list: RecyclerView, order: Order) {
        shadowOf(fixture.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        fixture.row(list, R.id.cdAddPrescription).performClick()
        var sheet: UploadPrescriptionSheet? = null
        // The sheet is captured inside the wait, which repeats until the sheet exists and its view
        // is created.
        waitFor { sheet = activity.supportFragmentManager.fragments.filterIsInstance<UploadPrescriptionSheet>().firstOrNull(); sheet?.view != null }
        sheet!!.view!!.findViewById<View>(R.id.llCamera).performClick()

        // The camera answers with a photo of the prescription.
        val picker = Robolectric.buildActivity(HiddenActivity::class.java, fixture.started(HiddenActivity::class.java)!!).setup().get()
        val capture = shadowOf(picker).nextStartedActivityForResult.intent
        // A blank 64 by 64 JPEG stands for the photographed prescription.
        val photo = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        // The camera writes to the Uri in the capture intent's EXTRA_OUTPUT, so the photo's bytes
        // are registered under that Uri and the result intent below can be empty.
        shadowOf(fixture.app.contentResolver).registerInputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), ByteArrayInputStream(photo.toByteArray()))
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, Intent())
        waitFor { fixture.repository.order.getOrderDetail(order.id).blockingFirst().orderPrescriptions?.size == 1 }
        assertEquals(1, fixture.repository.order.getOrderDetail(order.id).blockingFirst().orderPrescriptions?.size)
    }

    @Test
    fun aPrescriptionAddedToAPendingOrderIsDeletedAgain() {
        fixture.cart("MED002")
        val order = fixture.order()
        val activity = openDetail(order)
        val list = activity.findViewById<RecyclerView>(R.id.rvOrderDetails)
        addPrescription(activity, list, order)

        // fixture.row fails while no row holds the delete icon; runCatching turns that failure
        // into another round of waiting.
        waitFor { runCatching { fixture.row(list, R.id.ivDeletePrescription) }.isSuccess }
        fixture.row(list, R.id.ivDeletePrescription).performClick()
        // After the delete, a null list and an empty list both count as no prescriptions.
        waitFor { fixture.repository.order.getOrderDetail(order.id).blockingFirst().orderPrescriptions.isNullOrEmpty() }
        assertTrue(fixture.repository.order.getOrderDetail(order.id).blockingFirst().orderPrescriptions.isNullOrEmpty())
    }

    @Test
    fun aPrescriptionAddedToAPendingOrderIsSubmitted() {
        fixture.cart("MED002")
        val order = fixture.order()
        val activity = openDetail(order)
        val list = activity.findViewById<RecyclerView>(R.id.rvOrderDetails)
        addPrescription(activity, list, order)

        waitFor { runCatching { fixture.row(list, R.id.btnSubmit) }.isSuccess }
        fixture.row(list, R.id.btnSubmit).performClick()
        // Submitting with a prescription attached moves the order on the backend to
        // PRESCRIPTION_PROCESSED.
        waitFor { fixture.repository.order.getOrderDetail(order.id).blockingFirst()._status == "PRESCRIPTION_PROCESSED" }
        assertEquals("PRESCRIPTION_PROCESSED", fixture.repository.order.getOrderDetail(order.id).blockingFirst()._status)
        // the screen keeps the order, not the load-failure view
        settle()
        assertTrue(list.isShown)
        assertFalse(fixture.shows(activity.window.decorView, activity.getString(R.string.err_something_bad)))
    }
}
