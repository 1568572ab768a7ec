/*
 * Checks the address repository's pincode lookups and the address list for a signed-in customer.
 * The first test reads raw responses: a 404 for an unserved pincode, the city for a served one,
 * and then a locality search within that city. The second test shows the address list answering
 * 404 while it is empty and listing the street once one address has been created.
 */
package com.galvino.launch.repository

import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.appRepositories
import com.galvino.launch.awaitFirst
import com.galvino.launch.createManifestProviders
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
 * Addresses and pincodes through the app's ShippingAddressRepository against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class ShippingAddressRepositoryTest {
    @get:Rule
    val backend = BackendSession()
    private lateinit var repositories: Repositories

    @Before
    fun setUp() {
        createManifestProviders()
        backend.signIn("9812345678", "Asha Verma")
        repositories = appRepositories()
    }

    @Test
    fun aPincodeNotServedIs404AndAServedOneNamesItsCityAndLocalities() {
        // getPinCodeDetails emits the raw response even for a 404, so the status is read with
        // code() from the emitted value.
        assertEquals(404, awaitFirst(repositories.shippingAddress.getPinCodeDetails("999999")).values().single().code())
        val served = awaitFirst(repositories.shippingAddress.getPinCodeDetails("302006")).values().single()
        assertEquals("Jaipur", served.body()!!.pinCode.city)
        // The search is by state, city, page 0 and the text "nagar"; exactly one locality must
        // match.
        val localities = awaitFirst(repositories.shippingAddress.getLocalities("Rajasthan", "Jaipur", 0, "nagar")).values().single()
        assertEquals("Malviya Nagar", localities.single().locality)
        // A delta of 0.0 requires the exact double, so the coordinate must arrive with its
        // fraction intact.
        assertEquals(26.8549, localities.single().latitude, 0.0) // a fractional coordinate, as a real server sends
    }

    @Test
    fun noAddressesIs404UntilOneIsCreated() {
        // Before any address exists, the list yields a 404, which is read through httpCode.
        assertEquals(404, httpCode(awaitFirst(repositories.shippingAddress.getShippingAddresses())))
        val customerId = (RuntimeEnvironment.getApplication() as GalviNoApplication).preferences.customerId
        // One address at pincode 110001 is enough to turn the 404 into a one-item list.
        awaitFirst(repositories.shippingAddress.createAddress(ShippingAddress(0, customerId, "Asha Verma", "12 Park Street",
                null, null, "Delhi", "Delhi", 110001, mobile = "9812345678", createdAt = 0, updatedAt = 0)))
        val listed = awaitFirst(repositories.shippingAddress.getShippingAddresses()).values().single()
        assertEquals(listOf("12 Park Street"), listed.map { it.street1 })
    }
}
