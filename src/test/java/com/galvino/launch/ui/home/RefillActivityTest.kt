/*
 * Builds a refill cart for the patient of a placed order, then opens RefillActivity through its
 * createIntent. It checks the patient's name, the listed past medicines and the step on to the
 * cart. The order fixture and the repository share the BackendSession rule, so the cart, order and
 * patient all exist on that backend before the activity starts.
 */
package com.galvino.launch.ui.home

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.ui.order.OrderFixture
import com.galvino.launch.ui.order.cart.CartActivity
import com.galvino.launch.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Refill of past medicine, opened as the patient selection opens it once the cart is a refill cart for that patient.
 */
@RunWith(RobolectricTestRunner::class)
class RefillActivityTest {
    @get:Rule
    val backend = BackendSession()

    @Before
    fun setUp() = createManifestProviders()

    @Test
    fun thePatientsPastMedicinesAreListedForTheRefillCart() {
        val fixture = OrderFixture(backend)
        fixture.cart("MED001", "MED004")
        val order = fixture.order()
        // The refill cart is made after the order, and the order's patient is added to it before
        // the screen opens.
        fixture.repository.cart.createCart(type = Order.Type.REFILL).blockingFirst()
        fixture.repository.cart.addPatient(order.patientId).blockingGet()

        val activity = Robolectric.buildActivity(RefillActivity::class.java,
            RefillActivity.createIntent(fixture.app, AnalyticsTracker.FlowType.FL_UNKNOWN)).setup().get()
        assertEquals("Meera Kumar", activity.findViewById<TextView>(R.id.tvSelectedPatient).text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.rvMedicine)
        waitFor { list.adapter!!.itemCount > 0 }
        // Two rows, one for each medicine in the placed order.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("Pyrexol 500 Tablet", (fixture.row(list, R.id.tvMedicineName) as TextView).text.toString())
        activity.findViewById<View>(R.id.cvContinueToCart).performClick()
        // Continue must have started CartActivity.
        assertNotNull(fixture.started(CartActivity::class.java))
    }
}
