package com.galvino.launch.ui.order.medicine

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.createManifestProviders
import com.galvino.launch.rowOf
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
import java.util.concurrent.TimeUnit

/**
 * Medicine search opened as Home's search card opens it, against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class SearchMedicineActivityTest {
    @get:Rule
    val backend = BackendSession()
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() = createManifestProviders()

    private fun search(query: String): SearchMedicineActivity {
        val intent = SearchMedicineActivity.createIntent(app, true, AnalyticsTracker.FlowType.FL_UNKNOWN)
        val activity = Robolectric.buildActivity(SearchMedicineActivity::class.java, intent).setup().get()
        // The box's text stream subscribes on the io scheduler, and the first paged source is built
        // in the background: both are ready before the user can type.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.etSearchMedicine).setText(query)
        val list = activity.findViewById<RecyclerView>(R.id.rvMedicines)
        // a new cart starts with no local medicines, so rows are tapped once the cart is held
        waitFor { rowOf(list, 0) != null && activity.repository.cart.getCart() != null }
        return activity
    }

    private fun row(activity: SearchMedicineActivity, i: Int) = rowOf(activity.findViewById(R.id.rvMedicines), i)!!

    @Test
    fun aSearchListsMedicinesAndAddingOneFillsTheCartBadge() {
        val activity = search("pyrexol")
        val list = activity.findViewById<RecyclerView>(R.id.rvMedicines)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("Pyrexol 500 Tablet", row(activity, 0).findViewById<TextView>(R.id.tvMedicineName).text.toString())
        row(activity, 0).findViewById<View>(R.id.tvAdd).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val badge = activity.findViewById<TextView>(R.id.tvCartCount)
        waitFor { badge.text.toString() == "1" && activity.repository.cart.getCart()?.item?.any { it.sku == "MED001" } == true }
        assertEquals("1", badge.text.toString())
        assertEquals(View.VISIBLE, badge.visibility)
        // The add animation ends before the count can change.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
        row(activity, 0).findViewById<View>(R.id.tvPlus).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, activity.repository.cart.getCart()!!.item!!.single { it.sku == "MED001" }.quantity)
        assertEquals("1", badge.text.toString())
    }
}
