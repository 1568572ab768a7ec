/*
 * Registers a new customer with a friend's referral code, then checks the first bonus wallet page
 * and the balances stored in preferences. The friend is registered through the backend session
 * first, and the new number is then verified by OTP. Only after that is the customer created and
 * the wallet read, so the referral credit exists when the page is fetched.
 */
package com.galvino.launch.repository

import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.appRepositories
import com.galvino.launch.awaitFirst
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.models.Wallet
import com.galvino.launch.data.persistence.Customer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The bonus wallet through the app's WalletRepository against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class WalletRepositoryTest {
    @get:Rule
    val backend = BackendSession()

    @Before
    fun setUp() = createManifestProviders()

    @Test
    fun aFriendsCodeCreditsBonusPointsThatTheFirstWalletPageStores() {
        // The friend's id forms the referral code used below as "GAL" followed by that id.
        val friend = backend.register("9812345678", "Asha Verma")
        val repositories = appRepositories()
        val mobile = "9876501234"
        // flatMap keeps verifyOtp after sendOtp, and the code passed in is the one the server
        // recorded as sent to this number.
        awaitFirst(repositories.customer.sendOtp(mobile)
                .flatMap { repositories.customer.verifyOtp(mobile, backend.server.sentOtp(mobile), false) })
        awaitFirst(repositories.customer.createCustomer(Customer(mobile = mobile, name = "Ravi Kumar", referralCode = "GAL${friend.id}")))
        val page = awaitFirst(repositories.wallet.getWalletPaginated(0, Wallet.CashType.BONUS.name)).values().single()
        // The page must hold one entry, worth 100 care points.
        assertEquals(listOf(100L), page.map { it.carePoint })
        val preferences = (RuntimeEnvironment.getApplication() as GalviNoApplication).preferences
        // The test expects reading the wallet page to store the balances, so the 100 points show
        // up in preferences afterwards.
        assertEquals(100L, preferences.walletCarePoints)
        assertEquals(0f, preferences.walletCash) // the new customer has no cash
    }
}
