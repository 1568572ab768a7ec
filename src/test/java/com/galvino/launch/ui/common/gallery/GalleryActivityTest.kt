/*
 * Opens the gallery with two cached pictures, starting at the second. It checks the title count,
 * the page count, the selected page and that the shown page loaded the real bitmap. It then turns
 * to the first page and recreates the activity, checking that the page count, the current page and
 * the title carry over.
 */
package com.galvino.launch.ui.common.gallery

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.support.v4.view.ViewPager
import android.widget.ImageView
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.cachedPicture
import com.galvino.launch.createManifestProviders
import com.galvino.launch.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The prescription viewer as a cart prescription's image opens it: every prescription, starting
 * at the tapped one.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryActivityTest {
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() = createManifestProviders()

    /**
     * Turns a cached picture file into a file URI string, the form of the list the gallery intent
     * takes.
     */
    private fun picture(name: String): String = Uri.fromFile(cachedPicture(name)).toString()

    @Test
    fun theTappedPrescriptionShowsWithItsNumber() {
        val second = picture("b.jpg")
        // Two pictures, with start index 1, which is the second picture.
        val intent = GalleryActivity.createIntent(app, arrayListOf(picture("a.jpg"), second), 1)
        val controller = Robolectric.buildActivity(GalleryActivity::class.java, intent).setup()
        val activity = controller.get()
        // The title counts from 1, so index 1 shows 2; after the move to index 0 it must show 1.
        assertEquals(activity.getString(R.string.text_prescription_count, 2), activity.title.toString())
        val pager = activity.findViewById<ViewPager>(R.id.vpGallery)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        // Picks the page fragment whose image-URI argument is the second picture.
        val shown = activity.supportFragmentManager.fragments.filterIsInstance<ImageFragment>()
            .first { it.arguments?.getString(ImageFragment.getExtraImageUri()) == second }
        val image = shown.view!!.findViewById<ImageView>(R.id.tivImage)
        // The image loads asynchronously, and a BitmapDrawable marks the load as done.
        waitFor { image.drawable is BitmapDrawable }
        assertTrue(image.drawable is BitmapDrawable)
        // the picture itself, not the load-failure art
        assertNotEquals(R.drawable.connection_oops, shadowOf(image.drawable).createdFromResId)

        // turned to the first page, then recreated (a rotation): the same pages, on the same page
        pager.currentItem = 0
        // recreate() rebuilds the activity as a configuration change would; page 0, the page count
        // and the title must all carry over.
        val recreated = controller.recreate().get()
        assertEquals(2, recreated.findViewById<ViewPager>(R.id.vpGallery).adapter!!.count)
        assertEquals(0, recreated.findViewById<ViewPager>(R.id.vpGallery).currentItem)
        assertEquals(activity.getString(R.string.text_prescription_count, 1), recreated.title.toString())
    }
}
