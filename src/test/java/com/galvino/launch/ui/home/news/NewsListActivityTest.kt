/*
 * Opens NewsListActivity in its latest or bookmarked mode through createIntent. It checks the
 * listing, bookmarking as a customer and as a guest, and the news tab's tag filter inside
 * HomeActivity. open returns only the activity's list. row idles the main looper before taking a
 * laid-out row. Data comes from Firestore and the BackendSession rule, and each test waits for the
 * row count its case expects.
 */
package com.galvino.launch.ui.home.news

import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.persistence.Tag
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.waitFor
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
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
 * The article lists (latest, and the bookmarked ones) on the Firestore stand-in's news.
 */
@RunWith(RobolectricTestRunner::class)
class NewsListActivityTest {
    @get:Rule
    val backend = BackendSession()
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() = createManifestProviders()

    /**
     * Each call builds a new activity; the activity itself is not returned.
     */
    private fun open(bookmarked: Boolean): RecyclerView =
            Robolectric.buildActivity(NewsListActivity::class.java, NewsListActivity.createIntent(app, bookmarked)).setup().get()
                    .findViewById(R.id.rvNews)

    private fun row(list: RecyclerView, position: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        // The !! fails the test if no view holder exists at that position.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun theLatestArticlesAreListedAndABookmarkedOneJoinsTheBookmarks() {
        backend.signIn("9876500021", "Kiran Shah")
        val latest = open(false)
        // Every published article, newest first; the draft is left out.
        waitFor { latest.adapter!!.itemCount == 12 }
        assertEquals(12, latest.adapter!!.itemCount)
        val first = row(latest, 0)
        assertEquals("Keeping a medicine list", first.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Bookmarks the top article; the bookmarked list opened next must show just that one.
        first.findViewById<View>(R.id.ivBookmark).performClick()

        val bookmarks = open(true)
        // Bookmarking saves asynchronously, so the second list is polled until its single row
        // appears.
        waitFor { bookmarks.adapter!!.itemCount == 1 }
        assertEquals("Keeping a medicine list", row(bookmarks, 0).findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun aGuestIsAskedToLogInToBookmark() {
        val latest = open(false)
        waitFor { latest.adapter!!.itemCount > 0 }
        row(latest, 0).findViewById<View>(R.id.ivBookmark).performClick()
        // Without a sign-in the click shows this toast instead of bookmarking.
        assertEquals("Please login to bookmark this article.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theNewsTabShowsOnlyArticlesOfTheChosenTags() {
        backend.signIn("9876500022", "Leela Iyer")
        app.preferences.firstTimeAppStart = false
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Runs the save on the io scheduler and blocks until it emits, so the tag is stored before
        // the news tab is shown.
        home.repository.nova.saveSelectedTags(listOf(Tag("heart", "Heart health"))).subscribeOn(Schedulers.io()).blockingFirst()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.actionNews
        shadowOf(Looper.getMainLooper()).idle()
        // Position 1 of the pager is the news page, so this tag finds its fragment.
        val tab = home.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:1")!!
        val list = tab.view!!.findViewById<RecyclerView>(R.id.rvNews)
        waitFor { list.adapter!!.itemCount == 3 }
        // Only three articles remain, in the order the adapter lists them.
        assertEquals(listOf("news09", "news06", "news02"), (list.adapter as NewsAdapter2).newsItems.map { it.id })
    }
}
