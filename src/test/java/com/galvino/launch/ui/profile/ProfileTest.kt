/*
 * Signs a customer in, opens Home on its profile tab, and checks the tab's details, its wallet row
 * and logout. setUp empties the queue of started activities, so later reads of nextStartedActivity
 * only see what the tab starts. openProfileTab hands the tab over only after the customer's name
 * has loaded. click drains the main looper after each tap, so a started activity or a dialog is
 * there to read.
 */
package com.galvino.launch.ui.profile

import android.content.DialogInterface
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.view.View
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.ui.profile.wallet.WalletActivity
import com.galvino.launch.waitFor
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
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The profile tab of Home for a signed-in customer: its details, its menu rows and logout.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val backend = BackendSession()
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() {
        createManifestProviders()
        backend.signIn("9844444444", "Kavya Rao")
        // Marked as not the first start, the state that skipping onboarding leaves behind.
        app.preferences.firstTimeAppStart = false
        while (shadowOf(app).nextStartedActivity != null) Unit // the login screen's own start of Home
    }

    /** Opens Home, taps the profile tab and returns Home and the tab's view once it shows the customer. */
    private fun openProfileTab(): Pair<HomeActivity, ProfileFragment> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Runs the queued main-looper work so Home has finished starting up before the tab is
        // switched.
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.actionProfile
        // This is a lambda rather than a value because the fragment may be added only after the
        // tab is selected, so it is looked up again on each poll.
        val tab = { home.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().firstOrNull() }
        waitFor { tab()?.view?.findViewById<TextView>(R.id.tvCustomerName)?.text?.isNotEmpty() == true }
        return home to tab()!!
    }

    private fun click(view: View) {
        view.performClick()
        // Waits briefly, then runs everything queued on the main looper so the tap's posted
        // effects have happened before the caller checks them.
        Thread.sleep(400)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theProfileTabShowsTheCustomerAndItsWalletRowOpensTheWallet() {
        val (home, profile) = openProfileTab()
        val tab = profile.requireView()
        assertEquals("Kavya Rao", tab.findViewById<TextView>(R.id.tvCustomerName).text.toString())
        assertEquals("9844444444", tab.findViewById<TextView>(R.id.tvCustomerMobile).text.toString())
        click(tab.findViewById(R.id.tvWallet))
        // nextStartedActivity also removes the intent from the queue it reads.
        assertEquals(WalletActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun logoutWipesTheTablesAndTheSessionAndReturnsHome() {
        val (home, profile) = openProfileTab()
        click(profile.requireView().findViewById(R.id.tvLogout))
        // Logout asks for confirmation first, and the positive button gives it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { !app.preferences.customerAuthenticated }
        // peekNextStartedActivity leaves the intent queued, so the next line can consume it and
        // check it.
        waitFor { shadowOf(home).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name }
        assertEquals(HomeActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertFalse(app.preferences.customerAuthenticated)
        assertTrue(app.preferences.accessToken.isBlank())
        // The customer table, read through the fragment's database, holds no rows after logout.
        assertTrue(profile.database.customerDao().getCustomer().blockingFirst().isEmpty())
    }
}
