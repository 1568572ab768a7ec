/*
 * Runs the order repository end to end for a signed-in customer. Each test signs in through the
 * backend session rule and then builds the app's repositories. fillCart uses the patient, address
 * and cart repositories to prepare the server-side cart. place() then submits that cart, and the
 * test checks the result or the HTTP status of a placement or an order listing. Preferences are
 * read through a getter, so the cart and customer ids always come from the application's current
 * state.
 */
package com.galvino.launch.repository

import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.appRepositories
import com.galvino.launch.awaitFirst
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.models.CartCreate
import com.galvino.launch.data.models.CartPostItem
import com.galvino.launch.data.models.PaymentMethod
import com.galvino.launch.data.persistence.Patient
import com.galvino.launch.data.persistence.ShippingAddress
import com.galvino.launch.httpCode
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Placing a logged-in customer's cart through the app's OrderRepository against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class OrderRepositoryTest {
    @get:Rule
    val backend = BackendSession()
    private lateinit var repositories: Repositories
    /**
     * This is a getter rather than a stored value, so each use reads the application's preferences
     * as they are at that moment.
     */
    private val preferences get() = (RuntimeEnvironment.getApplication() as GalviNoApplication).preferences

    @Before
    fun setUp() {
        createManifestProviders()
        // signIn runs before appRepositories(), so the repositories are built after the customer
        // is logged in.
        backend.signIn("9812345678", "Asha Verma")
        repositories = appRepositories()
    }

    /** Fills the cart as the order screens do: a medicine, a new patient and an address at [pincode]. */
    private fun fillCart(pincode: Long) {
        // The patient the server returns is used from here on, and its id (not the 0 passed in) is
        // what the cart item and the cart's patient refer to.
        val patient = awaitFirst(repositories.patient.createPatient(Patient(0, preferences.customerId, "Asha", "Verma",
                "9812345678", "Female", defaultLocation = "Delhi"))).values().single()
        // pincode is the only input that changes per test: 110001 in the plain placement and
        // 110017 in the urgent-delivery case.
        val address = awaitFirst(repositories.shippingAddress.createAddress(ShippingAddress(0, preferences.customerId, "Asha Verma",
                "12 Park Street", null, null, "Delhi", "Delhi", pincode, mobile = "9812345678", createdAt = 0, updatedAt = 0)))
                .values().single()
        // Each cart call is turned into a Flowable so awaitFirst can wait on it like the other
        // repository streams.
        awaitFirst(repositories.cart.addMedicines(listOf(CartPostItem("MED001", 2, "Pyrexol 500 Tablet", "MEDICINE", patient.id))).toFlowable())
        awaitFirst(repositories.cart.addPatient(patient.id).toFlowable())
        awaitFirst(repositories.cart.addShippingAddress(address.id).toFlowable())
    }

    private fun place() = awaitFirst(repositories.order.placeCart(preferences.cartId, PaymentMethod.COD))

    @Test
    fun aFilledCartIsPlacedOnceListedAndThenIs412() {
        fillCart(110001)
        // The first placement must emit exactly one value, and its payload carries the new order.
        val order = place().values().single().payload.order
        // Page 0, with up to 20 medicine orders; the order just placed should be the only one
        // listed.
        val recent = awaitFirst(repositories.order.getRecentOrders(0, 20, CartCreate.Category.MEDICINE)).values().single()
        assertEquals(listOf(order.id), recent.orders.map { it.id })
        // Placing the same cart a second time answers 412.
        assertEquals(412, httpCode(place()))
    }

    @Test
    fun urgentDeliveryTheAddressCannotHaveIs428AndTheRetryPlaces() {
        // Urgent delivery is set before the cart is filled. With the address at 110017, the first
        // placement answers 428 and the immediate retry must place without error.
        awaitFirst(repositories.cart.setExpressDelivery(preferences.cartId, "URGENT").toFlowable()).assertNoErrors()
        fillCart(110017)
        assertEquals(428, httpCode(place()))
        place().assertNoErrors()
    }

    @Test
    fun aCustomerWithNoOrdersGets404() {
        // Nothing has been placed for this customer, so the listing answers 404 rather than an
        // empty page.
        assertEquals(404, httpCode(awaitFirst(repositories.order.getRecentOrders(0, 20, CartCreate.Category.MEDICINE))))
    }
}
