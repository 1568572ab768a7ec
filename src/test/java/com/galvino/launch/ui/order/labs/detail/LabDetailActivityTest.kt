/*
 * Checks LabDetailActivity for a booked lab order and for an unknown order id. The first test
 * readies the lab cart, places it by cash on delivery on the io scheduler and expects the first
 * row to read "Booking No. " followed by the order's display id. The second expects the view
 * holding the list to be hidden and the list to stay empty.
 */
package com.galvino.launch.ui.order.labs.detail

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.models.PaymentMethod
import com.galvino.launch.ui.order.labs.LabCustomer
import com.galvino.launch.ui.order.labs.row
import com.galvino.launch.waitFor
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A lab order's detail, opened as the order-placed screen opens it.
 */
@RunWith(RobolectricTestRunner::class)
class LabDetailActivityTest {
    @get:Rule
    val backend = BackendSession()

    @Before
    fun setUp() = createManifestProviders()

    @Test
    fun aBookedOrderShowsItsBookingNumber() {
        val lab = LabCustomer(backend)
        lab.readyToBook()
        val order = lab.repository.order.placeCart(lab.repository.lab.getCart()!!.id, PaymentMethod.COD)
            .subscribeOn(Schedulers.io()).blockingFirst().payload.order
        val activity = Robolectric.buildActivity(LabDetailActivity::class.java, LabDetailActivity.createIntent(lab.app, order.id)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvLabDetail)
        waitFor { list.adapter!!.itemCount > 0 }
        assertEquals("Booking No. ${order.displayOrderId}", row(list, 0).findViewById<TextView>(R.id.tvBookingNo).text.toString())
    }

    @Test
    fun anOrderTheServerDoesNotKnowShowsTheError() {
        val lab = LabCustomer(backend)
        // No order is placed in this test, so this id matches nothing.
        val activity = Robolectric.buildActivity(LabDetailActivity::class.java, LabDetailActivity.createIntent(lab.app, 424242L)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvLabDetail)
        // The error replaces the content the list sits in.
        val content = list.parent as View
        waitFor { content.visibility == View.GONE }
        assertEquals(View.GONE, content.visibility)
        // Nothing was loaded into the list's adapter.
        assertEquals(0, list.adapter!!.itemCount)
    }
}
