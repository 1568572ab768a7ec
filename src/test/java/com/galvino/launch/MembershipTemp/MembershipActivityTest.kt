/*
 * Drives MembershipActivity against the local backend. Each test signs in a different mobile and
 * opens Home so a cart id exists. It then starts the page with the cart id, access token and
 * customer id as extras, and waits for the card title to load. Results are read from toasts and
 * from the cart fetched straight from the server over HTTP.
 */
package com.galvino.launch.MembershipTemp

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.waitFor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The membership card page, opened as the home feed's membership card opens it, buying through
 * RequestInterface on the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class MembershipActivityTest {
    @get:Rule
    val backend = BackendSession()
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() = createManifestProviders()

    /** Opens the page as the home feed's membership card does, once Home has made the cart. */
    private fun open(): MembershipActivity {
        app.preferences.firstTimeAppStart = false
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The page needs a cart id, which Home's start stores. Waiting here keeps an empty id from
        // being passed.
        waitFor { app.preferences.cartId.isNotEmpty() }
        val intent = Intent(app, MembershipActivity::class.java)
                .putExtra("cartId", app.preferences.cartId)
                .putExtra("authToken", app.preferences.accessToken)
                .putExtra("customer_id", app.preferences.customerId)
        val activity = Robolectric.buildActivity(MembershipActivity::class.java, intent).setup().get()
        // The title is filled only after the page's own load finishes, so later clicks act on the
        // loaded card.
        waitFor { activity.findViewById<TextView>(R.id.tv_Atulya).text.isNotEmpty() }
        return activity
    }

    @Test
    fun aCustomerSeesTheCardAndAddsItToTheCart() {
        backend.signIn("9876500011", "Meera Das")
        val activity = open()
        assertEquals("Atulya Card", activity.findViewById<TextView>(R.id.tv_Atulya).text.toString())
        assertEquals("999", activity.findViewById<TextView>(R.id.tv_Price).text.toString())
        activity.findViewById<View>(R.id.Add_to_cart).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.membership_added), ShadowToast.getTextOfLatestToast())
        // Reads the cart from the backend rather than the app, so the check is on what the server
        // stored.
        val cart = OkHttpClient().newCall(Request.Builder().url(backend.server.url() + "v6/cart/" + app.preferences.cartId).build())
                .execute().use { it.body()!!.string() }
        assertTrue(cart, cart.contains("MEMBERSHIP_CARD_1Y"))
    }

    @Test
    fun aMemberCannotBuyTheCardAgain() {
        // The test expects this customer to already hold a membership on the backend, which keeps
        // the add button unclickable.
        backend.signIn("9999900000", "Asha Verma")
        val activity = open()
        // Runs pending main-thread work so the page's membership check has been applied before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.findViewById<View>(R.id.Add_to_cart).isClickable)
    }

    @Test
    fun aCardAlreadyInTheCartIsRefusedWithTheServersMessage() {
        backend.signIn("9876500012", "Farah Khan")
        val activity = open()
        val add = activity.findViewById<View>(R.id.Add_to_cart)
        add.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        add.performClick()
        // Waiting for a second toast makes sure the latest text answers the second click, not the
        // first success.
        waitFor { ShadowToast.shownToastCount() == 2 }
        assertEquals("Already in the cart", ShadowToast.getTextOfLatestToast())
    }
}
