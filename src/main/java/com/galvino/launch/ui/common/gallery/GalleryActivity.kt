/*
 * Shows a full-screen, swipeable gallery of image URIs taken from the launching intent, with one
 * ImageFragment per page. It opens at a chosen page and keeps the title in step with the current
 * page. Callers build the intent with createIntent, and onCreate reads the extras back through the
 * same key getters. Views are looked up once and then served from a per-activity map.
 */
package com.galvino.launch.ui.common.gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.WindowManager
import com.galvino.launch.R
import com.galvino.launch.ui.base.BaseActivity
import timber.log.Timber
import java.util.ArrayList
import java.util.HashMap

class GalleryActivity : BaseActivity() {

    companion object {
        private const val EXTRA_URIS = "PARAM_URIS"
        private const val EXTRA_SELECTED_POSITION = "PARAM_SELECTED_POSITION"

        /**
         * The list and position go under the keys returned by getExtraUris and
         * getExtraSelectedPosition, so the writer here and the reader in onCreate share one pair
         * of keys.
         */
        fun createIntent(context: Context, uris: ArrayList<String>, selectedPosition: Int): Intent {
            return Intent(context, GalleryActivity::class.java).apply {
                putStringArrayListExtra(GalleryActivity.getExtraUris(), uris)
                putExtra(getExtraSelectedPosition(), selectedPosition)
            }
        }

        fun getExtraUris(): String {
            return EXTRA_URIS
        }

        fun getExtraSelectedPosition(): String {
            return EXTRA_SELECTED_POSITION
        }
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Creates the map lazily and returns a stored view when there is one. Otherwise it calls
     * findViewById and stores only non-null results, so a missing id is searched again on every
     * call rather than remembered.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return if (viewCache!![id] != null) {
            viewCache!![id]
        } else {
            val v = findViewById<View>(id) ?: return null
            viewCache!![id] = v
            v
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fullscreen flag is set before super.onCreate and setContentView, so the window is
        // laid out without the status bar from the start.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        findCachedViewById(R.id.toolbar).let {
            it as Toolbar
            setSupportActionBar(it)
            it.setNavigationIcon(R.drawable.ic_arrow_back)
            it.setNavigationOnClickListener {
                onBackPressed()
            }
        }

        // Pager setup runs on every create: a recreated pager needs its adapter again, and then
        // returns to the page it was on.
        run {
            intent.getStringArrayListExtra(getExtraUris())?.let { uris ->
                val galleryPagerAdapter = GalleryPagerAdapter(supportFragmentManager, uris)
                // The position defaults to 0, the first page, when the extra is absent.
                val selectedPosition = intent.getIntExtra(getExtraSelectedPosition(), 0)
                (findCachedViewById(R.id.vpGallery) as ViewPager).run {
                    adapter = galleryPagerAdapter
                    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                        override fun onPageSelected(position: Int) {
                            // Titles are 1-based: page index 2 shows a count of 3 through the
                            // formatted string.
                            title = getString(R.string.text_prescription_count, position + 1)
                        }
                    })
                    currentItem = selectedPosition
                }
                // Sets the title for the starting page directly instead of relying on the listener
                // to report it.
                title = getString(R.string.text_prescription_count, selectedPosition + 1)
            } ?: kotlin.run { Timber.w("Failed to getCustomer list of uris") }
        }
    }

    /**
     * FragmentStatePagerAdapter destroys fragments for off-screen pages and keeps only their saved
     * state. getItem builds a fresh ImageFragment for each position, and getCount is the URI
     * count, so an empty list gives no pages.
     */
    inner class GalleryPagerAdapter(fm: FragmentManager, private val images: ArrayList<String>) : FragmentStatePagerAdapter(fm) {
        override fun getCount() = images.size

        override fun getItem(position: Int): Fragment {
            return ImageFragment.newInstance(images[position], position)
        }
    }
}
