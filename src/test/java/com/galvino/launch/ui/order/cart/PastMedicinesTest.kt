/*
 * Checks that a refill cart's past-medicines tab lists a medicine from the patient's earlier order
 * and shows that patient as the selected one. A CartActivity is first built only to borrow its
 * repository. That repository creates a patient and an address, fills an ordinary cart, places it
 * by cash on delivery and then opens a refill cart for the same patient. A second CartActivity,
 * fully set up from the same intent, hosts the PastMedicinesFragment under test, whose list and
 * selected-patient label are then read.
 */
package com.galvino.launch.ui.order.cart

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.models.CartPostItem
import com.galvino.launch.data.models.PaymentMethod
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.data.persistence.Patient
import com.galvino.launch.data.persistence.ShippingAddress
import com.galvino.launch.rowOf
import com.galvino.launch.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The cart's past-medicines tab of a refill cart, for a patient whose earlier order the app's own
 * repositories placed on the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class PastMedicinesTest {
    /**
     * JUnit rule, so the backend session exists before setUp calls signIn on it.
     */
    @get:Rule
    val backend = BackendSession()
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() {
        createManifestProviders()
        // Signing in before each test is what gives app.preferences the customer id read in the
        // test.
        backend.signIn("9812345678", "Asha Verma")
    }

    @Test
    fun aRefillCartListsThePatientsEarlierMedicines() {
        val intent = CartActivity.createIntent(app, flow = AnalyticsTracker.FlowType.FL_UNKNOWN)
        // Only create() runs: this activity is used just for its repository, and the screen under
        // test is built afresh below.
        val repository = Robolectric.buildActivity(CartActivity::class.java, intent).create().get().repository
        val customerId = app.preferences.customerId
        val patient = repository.patient.createPatient(Patient(0, customerId, "Ravi", "Kumar", "9812345678",
            "MALE", null, null, null, "Delhi", 0L, 0L)).blockingFirst()
        val address = repository.shippingAddress.createAddress(ShippingAddress(-1, customerId, "Ravi Kumar",
            "12 Press Enclave", "", "Saket", "Delhi", "Delhi", 110017L, "INDIA", "9812345678", true, 0L, 0L)).blockingFirst()
        repository.cart.refreshCart().blockingFirst()
        repository.cart.addMedicines(listOf(CartPostItem("MED001", 2, "Pyrexol 500 Tablet", "MEDICINE", patient.id))).blockingGet()
        repository.cart.addPatient(patient.id).blockingGet()
        repository.cart.addShippingAddress(address.id).blockingGet()
        // Unlike the other calls, placing the cart is subscribed on the io scheduler before
        // blocking for its first result.
        repository.order.placeCart(app.preferences.cartId, PaymentMethod.COD)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingFirst()
        // The refill cart replaces the placed one, so the patient has to be attached again to tie
        // it to the patient whose earlier order holds the medicine.
        repository.cart.createCart(type = Order.Type.REFILL).blockingFirst()
        repository.cart.addPatient(patient.id).blockingGet()

        // setup() drives the full lifecycle, so the cart's fragments are attached and start
        // loading.
        val activity = Robolectric.buildActivity(CartActivity::class.java, intent).setup().get()
        // single() fails the test unless exactly one PastMedicinesFragment is attached.
        val past = activity.supportFragmentManager.fragments.filterIsInstance<PastMedicinesFragment>().single()
        val list = past.view!!.findViewById<RecyclerView>(R.id.rvMedicine)
        // Rows fill in asynchronously; reading row 0 before this would find nothing.
        waitFor { rowOf(list, 0) != null }
        assertEquals("Pyrexol 500 Tablet", rowOf(list, 0)!!.findViewById<TextView>(R.id.tvMedicineName).text.toString())
        // The label joins the first and last names given to createPatient with a space.
        assertEquals("Ravi Kumar", past.view!!.findViewById<TextView>(R.id.tvSelectedPatient).text.toString())
    }
}
