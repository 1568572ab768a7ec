/*
 * Checks the medicine cart of a signed-in customer through the cart repository. It covers server
 * pricing of posted items, replacement of a cart id the server no longer knows, and coupon
 * acceptance and refusal. Each test reads the cached cart with getCart() after a server call, to
 * check that the repository kept the server's answer.
 */
package com.galvino.launch.repository.cart

import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.appRepositories
import com.galvino.launch.awaitFirst
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.models.CartPostItem
import com.galvino.launch.repository.Repositories
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A logged-in customer's medicine cart through the app's CartRepository against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class CartRepositoryTest {
    @get:Rule
    val backend = BackendSession()
    private lateinit var repositories: Repositories
    private val preferences get() = (RuntimeEnvironment.getApplication() as GalviNoApplication).preferences

    @Before
    fun setUp() {
        createManifestProviders()
        backend.signIn("9812345678", "Asha Verma")
        repositories = appRepositories()
    }

    @Test
    fun postedMedicinesComeBackPricedByTheServer() {
        // Two units of MED001 come back with a total of 48 set by the server. The cart cached by
        // the repository must agree with that total.
        val cart = awaitFirst(repositories.cart.addMedicines(listOf(CartPostItem("MED001", 2, "Pyrexol 500 Tablet", "MEDICINE", 0))).toFlowable())
                .values().single()
        assertEquals(48f, cart.totalSalePrice)
        assertEquals(48f, repositories.cart.getCart()!!.totalSalePrice)
    }

    @Test
    fun aSavedCartTheServerNoLongerKnowsIsReplacedByAFreshOne() {
        // An id the server cannot know; refreshCart must return a new cart and save that cart's id
        // back into preferences.
        preferences.cartId = "gone"
        val cart = awaitFirst(repositories.cart.refreshCart()).values().single()
        assertNotEquals("gone", cart.id)
        assertEquals(cart.id, preferences.cartId)
    }

    @Test
    fun aCouponThatDoesNotApplyIs400AndOneThatDoesIsKept() {
        // Coupon responses are raw, so the status is read directly. A refused coupon must leave no
        // code on the cached cart, and an accepted one must be stored on it.
        val cartId = preferences.cartId
        val refused = awaitFirst(repositories.cart.applyCoupon(cartId, "SAVE50")).values().single()
        assertEquals(400, refused.code())
        assertNull(repositories.cart.getCart()?.couponCode)
        val applied = awaitFirst(repositories.cart.applyCoupon(cartId, "FIRST10")).values().single()
        assertEquals(200, applied.code())
        assertEquals("FIRST10", repositories.cart.getCart()!!.couponCode)
    }
}
