/*
 * Tests the medicine cart screen against the backend rule. A guest sees items and total and is
 * sent to log in, an item the server marks invalid blocks continuing with the server's message,
 * and an empty cart shows a snackbar. A cart ordered from elsewhere is replaced and Home opens,
 * and two quick prescription deletions both succeed. openCart creates one CartActivity only to
 * reach the app's cart repository and fills the cart through it, then builds a second activity
 * that loads that cart. The shown total lags cart changes, so tests wait on it or call settle
 * before reading.
 */
package com.galvino.launch.ui.order.cart

import android.net.Uri
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.awaitFirst
import com.galvino.launch.cachedPicture
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.models.CartPostItem
import com.galvino.launch.rowOf
import com.galvino.launch.settle
import com.galvino.launch.ui.auth.register.RegisterActivity
import com.galvino.launch.ui.common.CartInvalidDialog
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.ui.order.OrderFixture
import com.galvino.launch.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.concurrent.TimeUnit

/**
 * The medicine cart as Search's cart button opens it, holding items the app's own cart
 * repository put on the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class CartActivityTest {
    @get:Rule
    val backend = BackendSession()
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() = createManifestProviders()

    /**
     * Gives the guest a cart holding [items] (sku to quantity) through the app's own cart
     * repository, as Home and Search leave it, then opens the cart.
     */
    private fun openCart(vararg items: Pair<String, Int>): CartActivity {
        val intent = CartActivity.createIntent(app, flow = AnalyticsTracker.FlowType.FL_UNKNOWN)
        // This activity is created but never started; it only supplies the injected cart
        // repository.
        val cart = Robolectric.buildActivity(CartActivity::class.java, intent).create().get().repository.cart
        // Creating the cart first gives the items a cart id to go to.
        cart.createCart().blockingFirst()
        cart.addMedicines(items.map { CartPostItem(it.first, it.second, it.first, "MEDICINE", 0L) }).blockingGet()
        // Refreshing loads the server's copy of the cart before the screen that shows it is built.
        cart.refreshCart().blockingFirst()
        val activity = Robolectric.buildActivity(CartActivity::class.java, intent).setup().get()
        // The total and count follow each cart change 1.3 s later.
        waitFor { activity.findViewById<TextView>(R.id.tvTotalPrice).text.toString() != "${activity.getString(R.string.Rs)} 0.00" }
        return activity
    }

    @Test
    fun itemsAndTotalShowAndAGuestContinuesToLogin() {
        val activity = openCart("MED001" to 2, "MED004" to 1)
        val rows = activity.findViewById<RecyclerView>(R.id.rvAddedMedicines)
        assertEquals(2, rows.adapter!!.itemCount)
        // 64.00 is the backend replacement's total for two of MED001 and one of MED004.
        assertEquals("64.00", activity.findViewById<TextView>(R.id.tvTotalPrice).text.toString())
        activity.findViewById<android.view.View>(R.id.btnContinue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivityForResult
        // A guest is sent to RegisterActivity for a result, and the request code is checked as it
        // stands.
        assertEquals(RegisterActivity::class.java.name, next.intent.component!!.className)
        assertEquals(1000, next.requestCode)
    }

    @Test
    fun anItemNotValidToBuyBlocksContinuingWithTheServersComment() {
        val activity = openCart("MED001" to 1, "MED006" to 1)
        activity.findViewById<android.view.View>(R.id.btnContinue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The alert shows the server's comment on the invalid item as its message.
        assertEquals("Pyrexol 650 Tablet is out of supply; remove it to continue.",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        // No screen is started while the invalid item is still in the cart.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun anEmptyCartDoesNotContinue() {
        val intent = CartActivity.createIntent(app, flow = AnalyticsTracker.FlowType.FL_UNKNOWN)
        val activity = Robolectric.buildActivity(CartActivity::class.java, intent).setup().get()
        // Waits until the screen holds a cart, even an empty one, before tapping continue.
        waitFor { activity.repository.cart.getCart() != null }
        activity.findViewById<android.view.View>(R.id.btnContinue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val snackbar = activity.findViewById<TextView>(android.support.design.R.id.snackbar_text)
        assertEquals(activity.getString(R.string.cart_screen_navigation_error_message), snackbar.text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aCartOrderedElsewhereIsReplacedFromTheCartScreenAndHomeOpens() {
        // The fixture signs in a customer whose cart has an item, a patient and an address.
        val fixture = OrderFixture(backend)
        fixture.cart("MED001")
        // Keeps the cart id from before the order, so the replacement can be told apart from it.
        val oldCart = app.preferences.cartId
        val activity = Robolectric.buildActivity(CartActivity::class.java,
            CartActivity.createIntent(app, flow = AnalyticsTracker.FlowType.FL_UNKNOWN)).setup().get()
        // Places the order through the repository while the cart screen stays open on the cart
        // just ordered.
        fixture.order()
        // Toggling the consultation box sends a cart change, and the test expects the
        // already-ordered cart to bring up CartInvalidDialog.
        activity.findViewById<android.view.View>(R.id.cbDoctorConsultation).performClick()
        var dialog: CartInvalidDialog? = null
        // Polls until the dialog is attached and has a view, keeping it for the click below.
        waitFor { dialog = activity.supportFragmentManager.fragments.filterIsInstance<CartInvalidDialog>().firstOrNull(); dialog?.view != null }
        dialog!!.view!!.findViewById<android.view.View>(R.id.ok).performClick()
        // After confirming, the wait ends only once the stored cart id is non-blank and different
        // from the old one.
        waitFor { app.preferences.cartId.let { it.isNotBlank() && it != oldCart } }
        // the cart screen's total and count follow the emptied cart 1.3 s later
        settle(2000)
        assertNotEquals(oldCart, app.preferences.cartId)
        // started skips the intents recorded earlier and returns the first one for HomeActivity.
        assertNotNull(fixture.started(HomeActivity::class.java))
    }

    @Test
    fun twoPrescriptionsDeletedOneRightAfterTheOtherBothLeaveTheCart() {
        // This test signs in its own user rather than using OrderFixture.
        backend.signIn("9812345679", "Meera Iyer")
        val activity = Robolectric.buildActivity(CartActivity::class.java, CartActivity.createIntent(app, true, AnalyticsTracker.FlowType.FL_UNKNOWN)).setup().get()
        val cart = activity.repository.cart
        waitFor { cart.getCart() != null }
        // Uploads the two cached pictures one after the other, blocking on each upload.
        listOf("a.jpg", "b.jpg").forEach { cart.uploadPrescription(Uri.fromFile(cachedPicture(it))).blockingGet() }
        val list = activity.findViewById<RecyclerView>(R.id.rvPrescriptions)
        waitFor { list.adapter?.itemCount == 3 } // two prescriptions and the add card
        // each row fills the strip; the second tap comes before the first deletion is answered
        for (row in 0..1) {
            // Scrolling binds each row before rowOf looks it up, since a row fills the strip.
            list.scrollToPosition(row)
            rowOf(list, row)!!.findViewById<View>(R.id.ivDeletePrescription).performClick()
        }
        // deletingStates holds the deletions that are still pending, so it is empty only once both
        // have been answered.
        val deleting = (list.adapter as CartPrescriptionAdapter).deletingStates
        waitFor { deleting.isEmpty() }
        assertTrue(deleting.isEmpty())
        // both are answered, in either order, so the cart is read back from the server
        assertEquals(0, awaitFirst(cart.refreshCart()).values().single().prescriptions.orEmpty().size)
    }
}
