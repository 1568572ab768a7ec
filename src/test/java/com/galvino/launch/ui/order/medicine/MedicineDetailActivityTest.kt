/*
 * Opens a medicine's detail page by its slug under Robolectric and checks what it shows, what it
 * adds to the cart, and where its salt chip leads. The page loads the medicine and then a cart, so
 * each test waits on views or the repository before asserting. Adding changes the badge at once,
 * and the server cart follows, so both are awaited together. An unknown slug must close the page
 * with a toast, and tapping the first salt chip must start the molecule page, which is then built
 * from that intent and checked.
 */
package com.galvino.launch.ui.order.medicine

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.rowOf
import com.galvino.launch.waitFor
import org.junit.Assert.assertEquals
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
 * A medicine's detail page as a search row opens it, and the molecule page its salt chip opens,
 * against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class MedicineDetailActivityTest {
    @get:Rule
    val backend = BackendSession()
    /**
     * Read on each access from the running application, so the same instance the activities use is
     * returned.
     */
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() = createManifestProviders()

    /**
     * The slug alone picks the medicine, and it goes into the intent through the activity's own
     * factory.
     */
    private fun open(slug: String): MedicineDetailActivity {
        val intent = MedicineDetailActivity.newIntent(app, slug)
        return Robolectric.buildActivity(MedicineDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun theDetailShowsTheMedicineAndAddsItToTheCart() {
        val activity = open("pyrexol-500-tablet")
        val name = activity.findViewById<TextView>(R.id.tvMedicineName)
        // the page asks for a cart once the detail shows; a new cart starts with no local medicines
        waitFor { name.text.isNotEmpty() && activity.repository.cart.getCart() != null }
        assertEquals("Pyrexol 500 Tablet", name.text.toString())
        assertEquals("Pyrexol", activity.findViewById<TextView>(R.id.tvMedicineBrand).text.toString())
        // The price is the rupee string, one space, then the amount with two decimals.
        assertEquals("${activity.getString(R.string.rupees)} 24.00", activity.findViewById<TextView>(R.id.tvMedicinePrice).text.toString())
        activity.findViewById<View>(R.id.counterView).findViewById<View>(R.id.tvAdd).performClick()
        val badge = activity.findViewById<TextView>(R.id.tvCartCount)
        // the badge counts the local change; the server's cart follows once the repository posts it
        waitFor { badge.text.toString() == "1" && activity.repository.cart.getCart()?.item?.any { it.sku == "MED001" } == true }
        assertEquals("1", badge.text.toString())
        // single throws if the SKU appears on more than one line, so this checks both one line and
        // a quantity of one.
        assertEquals(1, activity.repository.cart.getCart()!!.item!!.single { it.sku == "MED001" }.quantity)
    }

    @Test
    fun anUnknownMedicineClosesWithAMessage() {
        val activity = open("no-such-medicine")
        // For a slug the backend does not know, the page finishes by itself, and the toast shows
        // the can't-find message.
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(activity.getString(R.string.cant_find), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSaltChipOpensTheMoleculePage() {
        val detail = open("pyrexol-500-tablet")
        val salts = detail.findViewById<RecyclerView>(R.id.rvDrug)
        // The salt chips load with the detail, so a first row is awaited before it is tapped.
        waitFor { rowOf(salts, 0) != null }
        rowOf(salts, 0)!!.findViewById<View>(R.id.tvDrugName).performClick()
        // The tap's intent is taken from the detail screen and then used to build the molecule
        // page for real.
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(MedicineDrugActivity::class.java.name, intent.component!!.className)
        val molecule = Robolectric.buildActivity(MedicineDrugActivity::class.java, intent).setup().get()
        val name = molecule.findViewById<TextView>(R.id.tvDrugName)
        waitFor { name.text.isNotEmpty() }
        assertEquals("Paracetamol", name.text.toString())
        assertEquals("Relieves pain and fever.", molecule.findViewById<TextView>(R.id.tvOverviewDetail).text.toString())
    }
}
