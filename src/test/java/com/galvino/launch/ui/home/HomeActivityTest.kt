/*
 * Drives HomeActivity under Robolectric against the BackendSession rule. It covers first-start
 * routing, the guest and signed-in tab layouts, the cart badge, the location label, server
 * constants, the update check and the OPEN_PAGE extra. Tests set preferences or sign in before
 * launching because the activity reads them during setup. Most launches go through launch, which
 * idles the main looper so posted work has run. Asynchronous results are awaited with waitFor, and
 * debounced clicks need a sleep followed by another idle.
 */
package com.galvino.launch.ui.home

import android.content.Intent
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.FloatingActionButton
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.models.CartPostItem
import com.galvino.launch.events.AppAction
import com.galvino.launch.refill.RefillOrderListFragment
import com.galvino.launch.screens.home.orders.OrderTabsFragment
import com.galvino.launch.ui.home.news.NewsListFragment
import com.galvino.launch.ui.location.SelectLocationActivity
import com.galvino.launch.ui.profile.ProfileFragment
import com.galvino.launch.waitFor
import com.github.javiersantos.appupdater.AppUpdater
import com.github.javiersantos.appupdater.enums.Display
import com.github.javiersantos.appupdater.enums.UpdateFrom
import com.galvino.launch.ui.auth.register.RegisterActivity
import com.galvino.launch.ui.language.LanguageSelectionActivity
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

/**
 * The launcher (HomeActivity) with the backend replacement running.
 */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    /**
     * Exposed through its getter as a JUnit rule so the session wraps each test; tests call signIn
     * on it to act as a customer.
     */
    @get:Rule
    val backend = BackendSession()
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() = createManifestProviders()

    private fun launch(): HomeActivity {
        // setup takes the activity through create, start and resume, and the idle then runs
        // whatever those steps posted to the main looper.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aFirstStartOpensTheLanguageChoice() {
        val activity = launch()
        // No test here sets firstTimeAppStart to false, so Home starts the language choice.
        assertEquals(LanguageSelectionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aGuestGetsTheHomeTabAndALoginLinkThatOpensRegistration() {
        app.preferences.firstTimeAppStart = false
        val activity = launch()
        // A guest's pager holds a single page.
        assertEquals(1, activity.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        val login = activity.findViewById<View>(R.id.tvLogin)
        assertEquals(View.VISIBLE, login.visibility)
        login.performClick()
        // Clicks are debounced by 250 ms before the action runs on the main thread.
        Thread.sleep(400)
        // The 400 ms sleep outlasts the debounce by 150 ms, so this idle runs the action it
        // posted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RegisterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSignedInCustomerReachesEachTabFromTheBottomBar() {
        backend.signIn("9876500001", "Asha Rao")
        app.preferences.firstTimeAppStart = false
        val activity = launch()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        // Pairs of bottom-bar item and the fragment class its page must hold, ending on Home.
        val tabs = listOf(R.id.actionNews to NewsListFragment::class.java, R.id.actionRefill to RefillOrderListFragment::class.java,
                R.id.actionOrders to OrderTabsFragment::class.java, R.id.actionProfile to ProfileFragment::class.java,
                R.id.actionHome to HomeFragment::class.java)
        for ((item, page) in tabs) {
            activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = item
            shadowOf(Looper.getMainLooper()).idle()
            // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>,
            // so this finds the fragment on the current page.
            val shown = activity.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:${pager.currentItem}")
            assertTrue("$page", page.isInstance(shown))
            // The news page trades the cart and location for its filter button.
            assertEquals(item == R.id.actionNews, activity.findViewById<FloatingActionButton>(R.id.fabFilterNews).visibility == View.VISIBLE)
            assertEquals(item != R.id.actionNews, activity.findViewById<View>(R.id.ivCart).visibility == View.VISIBLE)
        }
        // a screen that asks for the refill tab while the bar is on it keeps the refill page
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.actionRefill
        shadowOf(Looper.getMainLooper()).idle()
        // Posting ACTION_OPEN_REFILL while the bar is already on refill must leave both the page
        // and the selected item unchanged.
        activity.rxBus.post(AppAction.ACTION_OPEN_REFILL)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:${pager.currentItem}") is RefillOrderListFragment)
        assertEquals(R.id.actionRefill, activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
    }

    @Test
    fun theCartBadgeCountsTheCartItems() {
        backend.signIn("9876500002", "Ravi Kumar")
        app.preferences.firstTimeAppStart = false
        val activity = launch()
        // The wait keeps addMedicines from running before Home's start-up work has saved a cart
        // id.
        waitFor { app.preferences.cartId.isNotEmpty() }
        // One CartPostItem with quantity 2 is still one cart line, so the badge below reads 1, not
        // 2.
        activity.repository.cart.addMedicines(listOf(CartPostItem("MED001", 2, "", "MEDICINE", 0L))).blockingGet()
        // The badge counts the cart as Home last loaded it; a reload (pull to refresh) reads it again.
        activity.rxBus.post(AppAction.RELOAD_HOME)
        val badge = activity.findViewById<View>(R.id.ivCart).findViewById<TextView>(R.id.tvCartCount)
        // The reload is asynchronous, so the badge text is polled until it shows the count.
        waitFor { badge.text == "1" }
        assertEquals("1", badge.text)
        assertEquals(View.VISIBLE, badge.visibility)
    }

    @Test
    fun theLocationLabelShowsTheChosenCityAndOpensTheLocationChoice() {
        app.preferences.firstTimeAppStart = false
        // A preset facility id is read at start. After launch it is -1, and the label shows a
        // pincode and a city.
        app.preferences.selectedFacilityId = 100
        val activity = launch()
        val label = activity.findViewById<TextView>(R.id.tvSelectedLocation)
        assertEquals("302006, Jaipur", label.text.toString())
        assertEquals(-1, app.preferences.selectedFacilityId)
        label.performClick()
        // Same debounce wait as the login link, before the click's start can be read.
        Thread.sleep(400)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SelectLocationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theServerConstantsAreSavedOnStart() {
        app.preferences.firstTimeAppStart = false
        launch()
        // The constants arrive asynchronously. The other two values are checked right after the
        // discount, so they must be saved no later than it.
        waitFor { app.preferences.customerDiscount == 20L }
        assertEquals(20L, app.preferences.customerDiscount)
        assertEquals(49F, app.preferences.expressDeliveryCharge)
        assertEquals("Book lab tests at home with my code %s: %s", app.preferences.lifeCareHealthAppSMS)
    }

    @Test
    fun theUpdateCheckIsHandedToAppUpdaterAsAGooglePlayDialog() {
        app.preferences.firstTimeAppStart = false
        // Keeps the controller rather than the activity so the test can destroy it later and watch
        // the updater stop.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Reads the private appUpdater field by reflection, so renaming that field breaks this
        // test.
        val updater = HomeActivity::class.java.getDeclaredField("appUpdater").apply { isAccessible = true }.get(controller.get()) as AppUpdater
        // Reads a private AppUpdater field by name. The unchecked cast fails only when the value
        // is used as T.
        fun <T> field(name: String) = AppUpdater::class.java.getDeclaredField(name).apply { isAccessible = true }.get(updater) as T
        assertEquals(UpdateFrom.GOOGLE_PLAY, field<UpdateFrom>("updateFrom"))
        assertEquals(Display.DIALOG, field<Display>("display"))
        assertEquals(R.string.app_update_title, field<Int>("titleOnUpdateAvailable"))
        assertTrue(field<Boolean>("started"))
        controller.destroy()
        // After destroy, started must be false, so the updater stops along with the activity.
        assertEquals(false, field<Boolean>("started"))
    }

    @Test
    fun theOpenPageExtraPicksTheTabAndBackReturnsHomeFirst() {
        backend.signIn("9876500003", "Anil Joshi")
        app.preferences.firstTimeAppStart = false
        // OPEN_PAGE 2 must select pager position 2 and the refill item on the bar.
        val intent = Intent(app, HomeActivity::class.java).putExtra("OPEN_PAGE", 2)
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(2, pager.currentItem)
        assertEquals(R.id.actionRefill, activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
        // Back from another tab returns to page 0 instead of finishing the activity.
        activity.onBackPressed()
        assertEquals(0, pager.currentItem)
        assertEquals(false, activity.isFinishing)
    }
}
