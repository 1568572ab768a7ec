/*
 * Drives the lab-test search screen under Robolectric against a backend session rule that supplies
 * catalogue data, registration and one-time codes. Each test builds the screen through launch and
 * waits on adapter state before it reads any row. The first test runs a guest through typing a
 * query, tapping Add, being sent to registration for a result, finishing it with the code the
 * server recorded, and handing that result back so the patient picker appears with the tapped
 * test. The other two check the order of the landing list and that View all opens a popular-tests
 * screen listing the same three tests.
 */
package com.galvino.launch.ui.order.labs.search

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.createManifestProviders
import com.galvino.launch.ui.auth.register.RegisterActivity
import com.galvino.launch.ui.order.labs.row
import com.galvino.launch.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Lab test search, opened as Home's "Book lab test" opens it, against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class SearchLabsActivityTest {
    /**
     * The rule's backend is shared by launch and every test, and it serves registration and the
     * code that was sent.
     */
    @get:Rule
    val backend = BackendSession()

    @Before
    fun setUp() = createManifestProviders()

    /**
     * setup() takes the activity through create, start and resume, so its views and adapters exist
     * when launch returns.
     */
    private fun launch(): SearchLabsActivity {
        val intent = SearchLabsActivity.createIntent(RuntimeEnvironment.getApplication(), AnalyticsTracker.FlowType.FL_BOOK_LAB_TEST)
        return Robolectric.buildActivity(SearchLabsActivity::class.java, intent).setup().get()
    }

    @Test
    fun aGuestFindsATypedTestAndAfterLoggingInPicksAPatientForIt() {
        val activity = launch()
        activity.findViewById<EditText>(R.id.etSearchLabs).append("lipid")
        // The field is debounced by 500 ms before the search runs.
        Thread.sleep(700)
        val results = activity.findViewById<RecyclerView>(R.id.rvLabs)
        // The sleep only outlasts the debounce, and results still arrive later, so the adapter
        // count is awaited before row 0 is read.
        waitFor { activity.labsAdapter.itemCount > 0 }
        val row = row(results, 0)
        assertEquals("Lipid Profile", row.findViewById<TextView>(R.id.tvLabName).text.toString())
        row.findViewById<View>(R.id.btnAdd).performClick()
        // Idling the main looper runs the work the click posted, so the login intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RegisterActivity::class.java.name, login.intent.component!!.className)
        // The request code is checked as a literal, and the result handed back below reuses this
        // same intent.
        assertEquals(1001, login.requestCode)
        backend.register("9812345678", "Asha Verma")
        // The code sheet comes from the login intent, and typing the code the server says it sent
        // is what finishes the registration screen.
        val sheet = backend.requestCode("9812345678", login.intent)
        val register = sheet.requireActivity()
        sheet.requireView().findViewById<EditText>(R.id.etPinView).setText(backend.server.sentOtp("9812345678"))
        waitFor { register.isFinishing }
        // Robolectric does not pass results between activities by itself, so the registration
        // screen's result code and intent are delivered to the search screen by hand.
        shadowOf(activity).receiveResult(login.intent, shadowOf(register).resultCode, shadowOf(register).resultIntent)
        // The lookup runs fresh on each call because the picker is only added after the result is
        // handled.
        val picker = { activity.supportFragmentManager.fragments.filterIsInstance<SelectLabPatientFragment>().firstOrNull() }
        waitFor { picker() != null }
        // The picker's ARG_LAB argument carries the tapped cart item, so its name ties the sheet
        // to the searched row.
        assertEquals("Lipid Profile", picker()!!.arguments!!.getParcelable<CartItem>("ARG_LAB")!!.name)
    }

    @Test
    fun theLandingListShowsThePopularTestsAndCategories() {
        val activity = launch()
        waitFor { activity.landingSearchLabAdapter.cartItems.isNotEmpty() }
        // Top picks and best sellers among the lab tests.
        assertEquals(listOf("Complete Blood Count", "Lipid Profile", "HbA1c"), activity.landingSearchLabAdapter.cartItems.map { it.name })
        waitFor { activity.landingSearchLabAdapter.categories.isNotEmpty() }
        // Rows: the categories, the popular header, then the tests.
        val row = row(activity.findViewById(R.id.rvLabsLanding), 2)
        assertEquals("Complete Blood Count", row.findViewById<TextView>(R.id.tvLabName).text.toString())
    }

    @Test
    fun viewAllOpensEveryPopularTest() {
        val search = launch()
        waitFor { search.landingSearchLabAdapter.cartItems.isNotEmpty() && search.landingSearchLabAdapter.categories.isNotEmpty() }
        // Rows: the categories, then the popular header.
        row(search.findViewById(R.id.rvLabsLanding), 1).findViewById<View>(R.id.tvViewAll).performClick()
        // The recorded intent is taken and built into a real popular-tests screen to check what
        // that screen loads.
        val intent = shadowOf(search).nextStartedActivity
        val popular = Robolectric.buildActivity(PopularLabsActivity::class.java, intent).setup().get()
        val list = popular.findViewById<RecyclerView>(R.id.rvItems)
        // At least three rows are awaited because only the first three names are compared, so
        // extra rows would not fail the test.
        waitFor { list.adapter!!.itemCount >= 3 }
        assertEquals(listOf("Complete Blood Count", "Lipid Profile", "HbA1c"),
            (0 until 3).map { row(list, it).findViewById<TextView>(R.id.tvLabName).text.toString() })
    }
}
