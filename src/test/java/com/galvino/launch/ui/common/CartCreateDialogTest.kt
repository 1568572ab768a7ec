/*
 * Signs in, opens Home until it has a lab cart, and shows the membership offer dialog for the LAB
 * category. It waits for the offer's price to load, taps add, and waits for the dialog to close.
 * It then fetches the lab cart straight from the server to confirm the card item is there, so the
 * check does not depend on the app's own cached cart.
 */
package com.galvino.launch.ui.common

import android.widget.Button
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.models.CartCreate
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.waitFor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The membership offer the lab booking summary shows (CartCreateDialog for the LAB cart).
 */
@RunWith(RobolectricTestRunner::class)
class CartCreateDialogTest {
    @get:Rule
    val backend = BackendSession()
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() = createManifestProviders()

    @Test
    fun theCardIsAddedToTheLabCart() {
        backend.signIn("9876500061", "Rekha Menon")
        app.preferences.firstTimeAppStart = false
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The dialog is opened only after Home has a lab cart, shown by a non-empty labCartId.
        waitFor { app.preferences.labCartId.isNotEmpty() }
        val dialog = CartCreateDialog.newInstance(CartCreate.Category.LAB)
        dialog.show(home.supportFragmentManager, null)
        // The add button showing 499 marks the offer as loaded.
        waitFor { dialog.view?.findViewById<Button>(R.id.btn_add_atulya)?.text?.contains("499") == true }
        dialog.view!!.findViewById<Button>(R.id.btn_add_atulya).performClick()
        // The dialog removes itself once the card has been added.
        waitFor { !dialog.isAdded }
        // Reads the cart over plain HTTP at v6/cart/ plus the lab cart id. The raw body is also
        // the assertion message, so a failure shows what the cart held.
        val cart = OkHttpClient().newCall(Request.Builder().url(backend.server.url() + "v6/cart/" + app.preferences.labCartId).build())
                .execute().use { it.body()!!.string() }
        assertTrue(cart, cart.contains("MEMBERSHIP_CARD_1Y"))
    }
}
