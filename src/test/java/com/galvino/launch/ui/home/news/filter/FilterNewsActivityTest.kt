/*
 * Checks FilterNewsActivity on Firestore's tags. At most four tags can be chosen and Done saves
 * them, and the search box narrows the list. Both tests wait for all six tags to load before
 * touching the list, because the adapter fills asynchronously.
 */
package com.galvino.launch.ui.home.news.filter

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galvino.launch.BackendSession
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

/**
 * The news filter, opened as Home's filter button opens it, on the Firestore stand-in's tags.
 */
@RunWith(RobolectricTestRunner::class)
class FilterNewsActivityTest {
    @get:Rule
    val backend = BackendSession()

    @Before
    fun setUp() = createManifestProviders()

    @Test
    fun upToFourTagsAreSavedAndAFifthIsRefused() {
        val activity = Robolectric.buildActivity(FilterNewsActivity::class.java,
                FilterNewsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val tags = activity.findViewById<RecyclerView>(R.id.rvFilters)
        waitFor { tags.adapter!!.itemCount == 6 }
        // The tags state text is the failure message, so whatever that view shows appears in the
        // report.
        assertEquals(activity.findViewById<TextView>(R.id.tvTagsState).text.toString(), 6, tags.adapter!!.itemCount)
        // Five taps on the first five rows: four are selected and the fifth is refused, leaving
        // four entries in selectedTagMap.
        for (i in 0..4) {
            rowOf(tags, i)!!.findViewById<View>(R.id.tvTag).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(4, (tags.adapter as TagAdapter).selectedTagMap.size)

        activity.findViewById<View>(R.id.btnDone).performClick()
        // The finish is awaited before the saved tags are read back.
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // Reads back through the repository, so the four tags must have reached storage and not
        // just the adapter.
        assertEquals(4, activity.repository.nova.getSelectedTags().blockingFirst().size)
    }

    @Test
    fun aSearchNarrowsTheTagsToTheMatchingNames() {
        val activity = Robolectric.buildActivity(FilterNewsActivity::class.java,
                FilterNewsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val tags = activity.findViewById<RecyclerView>(R.id.rvFilters)
        waitFor { tags.adapter!!.itemCount == 6 }
        // The search ignores case and surrounding spaces: " HEART " leaves only the tag whose id
        // is heart.
        activity.findViewById<EditText>(R.id.etSearchTags).setText(" HEART ")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("heart"), (tags.adapter as TagAdapter).tags.map { it.id })
    }
}
