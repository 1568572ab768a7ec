/*
 * Opens articles in NewsDetailActivity through its createIntent and checks the page shown, the
 * once-only view count, the bookmark and the share. A Paint shadow gives text bounds a width from
 * measureText in place of an empty rectangle. page waits until the adapter holds the article and
 * the list has a view holder for it. views reads the article's view count straight from Firestore.
 */
package com.galvino.launch.ui.home.news

import android.Manifest
import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.waitFor
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPaint

/**
 * Robolectric's legacy Paint measures no text bounds, while a device gives every glyph a size;
 * the article page's text fitter divides by a glyph's width.
 */
@Implements(Paint::class)
class GlyphBoundsPaint : ShadowPaint() {
    /**
     * Applies to every test in the class. Bounds are measureText's width cut to an integer, and 1
     * pixel high.
     */
    @Implementation
    protected fun getTextBounds(text: String, start: Int, end: Int, bounds: Rect) =
            bounds.set(0, 0, measureText(text, start, end).toInt(), 1)
}

/**
 * An article opened as the feed opens it (NewsDetailActivity.createIntent with its id).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GlyphBoundsPaint::class])
class NewsDetailActivityTest {
    @get:Rule
    val backend = BackendSession()
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() = createManifestProviders()

    private fun open(newsId: String): NewsDetailActivity =
            Robolectric.buildActivity(NewsDetailActivity::class.java, NewsDetailActivity.createIntent(app, newsId)).setup().get()

    /** The page of [newsId] once the list has loaded and scrolled to it. */
    private fun page(activity: NewsDetailActivity, newsId: String): View {
        val pages = activity.findViewById<RecyclerView>(R.id.rvNews)
        // Stays -1 until the adapter holds the article; it is declared outside waitFor so the
        // found index can be used afterwards.
        var index = -1
        waitFor {
            index = (pages.adapter as NewsAdapter).news.indexOfFirst { it.id == newsId }
            // The article must be in the list, and the list must have a view holder at its
            // position.
            index >= 0 && pages.findViewHolderForAdapterPosition(index) != null
        }
        return pages.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /**
     * Reads the Firestore task's result at once; getResult throws if the task has not completed,
     * and the cast fails if the field is missing.
     */
    private fun views(newsId: String) = FirebaseFirestore.getInstance().collection("news").document(newsId).get().result!!.get("views") as Long

    @Test
    fun theArticleOpensAtItsPageAndItsViewIsRecordedOnce() {
        backend.signIn("9876500031", "Nisha Pal")
        // The count is read before opening, so the test does not depend on the stored starting
        // value.
        val before = views("news04")
        val activity = open("news04")
        assertEquals("Reading a medicine label", page(activity, "news04").findViewById<TextView>(R.id.tvTitle).text.toString())
        // A page held for 3 s counts as viewed.
        waitFor { views("news04") == before + 1 }
        assertEquals(before + 1, views("news04"))

        open("news04")
        // 3500 ms outlasts the 3 s hold and the idle runs the timer's work, so a second count
        // would show by now.
        Thread.sleep(3500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before + 1, views("news04"))
    }

    @Test
    fun theArticleIsBookmarkedAndSharedAsAnImageWithItsTitle() {
        backend.signIn("9876500032", "Vikram Sen")
        // The share runs with write storage permission already granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = open("news05")
        val bookmark = page(activity, "news05").findViewById<ImageView>(R.id.ivBookmarkNews)
        bookmark.performClick()
        // The page is looked up again on each poll because the row may be rebound when the
        // bookmark changes.
        waitFor { shadowOf(page(activity, "news05").findViewById<ImageView>(R.id.ivBookmarkNews).drawable).createdFromResId == R.drawable.ic_bookmark_black_24dp }
        assertEquals(R.drawable.ic_bookmark_black_24dp,
                shadowOf(page(activity, "news05").findViewById<ImageView>(R.id.ivBookmarkNews).drawable).createdFromResId)

        page(activity, "news05").findViewById<View>(R.id.ivShareNews).performClick()
        Thread.sleep(400)
        // Started activities are one queue for the whole app (the login opened Home first).
        var chooser: Intent? = null
        // Earlier starts are drained one per poll until the chooser comes up.
        waitFor { chooser = shadowOf(activity).nextStartedActivity; chooser?.action == Intent.ACTION_CHOOSER }
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertEquals(Intent.ACTION_SEND, share.action)
        // The share text is the article's title followed by a newline, and the image travels as
        // EXTRA_STREAM.
        assertEquals("Ten minutes of walking after meals\n", share.getStringExtra(Intent.EXTRA_TEXT))
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM))
    }
}
