/*
 * Runs the OTP flow of CustomerRepository against the test backend and checks two refusals: an
 * unknown referral code at registration, and a login for a number that has no customer. verify
 * sends a code, reads the code the server issued for that number and verifies it. Each test then
 * checks the HTTP status and that preferences hold no logged-in session.
 */
package com.galvino.launch.repository

import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.appRepositories
import com.galvino.launch.awaitFirst
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.persistence.Customer
import com.galvino.launch.httpCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * OTP login and registration through the app's CustomerRepository against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class CustomerRepositoryTest {
    @get:Rule
    val backend = BackendSession()
    private lateinit var repositories: Repositories
    /**
     * A getter, so each read goes back to the running application's preferences.
     */
    private val preferences get() = (RuntimeEnvironment.getApplication() as GalviNoApplication).preferences

    @Before
    fun setUp() {
        createManifestProviders()
        // Repositories come from the application graph, taken once the manifest providers exist.
        repositories = appRepositories()
    }

    /** Requests and verifies a code for [mobile] as the code sheet does. */
    private fun verify(mobile: String, loginIfRegistered: Boolean) = awaitFirst(repositories.customer.sendOtp(mobile)
            .flatMap { repositories.customer.verifyOtp(mobile, backend.server.sentOtp(mobile), loginIfRegistered) })

    @Test
    fun anUnknownReferralCodeIs404AndRegistersNoOne() {
        // Verifying without login only confirms the number, which createCustomer then uses.
        verify("9876501234", false)
        val created = awaitFirst(repositories.customer.createCustomer(Customer(mobile = "9876501234", referralCode = "NOSUCH1")))
        assertEquals(404, httpCode(created))
        assertFalse(preferences.customerAuthenticated)
    }

    @Test
    fun aVerifiedNumberWithNoCustomerIs404AndKeepsNoSession() {
        // With loginIfRegistered true and no customer for the number, verification itself returns
        // 404.
        assertEquals(404, httpCode(verify("9876501234", true)))
        // No access token is stored after the refusal.
        assertTrue(preferences.accessToken.isNullOrEmpty())
        assertFalse(preferences.customerAuthenticated)
    }
}
