/*
 * Runs a four-page introduction in a ViewPager with a circle indicator underneath. A page-change
 * listener stores the visible page in currentPage and relabels the main button, which reads "get
 * started" on the last page and "next" elsewhere. The main button reads currentPage to advance the
 * pager one page at a time, and on the last page it goes home. Skip goes home at once.
 */
package com.galvino.launch.ui.welcome.onboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.home.HomeActivity
import javax.inject.Inject
import me.relex.circleindicator.CircleIndicator

class OnBoardingActivity : BaseActivity() {

    /**
     * Holds one page's drawable id, title string id and body text; the body is already a resolved
     * string, so it can carry formatted values.
     */
    class Page(private val imageRes: Int, private val titleRes: Int, private val bodyRes: String) {
        fun getBodyRes() = bodyRes
        fun getImageRes() = imageRes
        fun getTitleRes() = titleRes
    }

    /**
     * Inflates one view per page on demand and hands it back as the page key, so the same view
     * object is what destroyItem and isViewFromObject receive.
     */
    inner class OnBoardingPagerAdapter(private val context: Context, private val pages: List<Page>) :
            PagerAdapter() {

        private val inflater: LayoutInflater

        init {
            this.inflater = LayoutInflater.from(context)
        }

        override fun getCount(): Int {
            return pages.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated with attachToRoot false and added to the container by hand, as PagerAdapter
            // expects instantiateItem to attach the view itself.
            val itemView = inflater.inflate(R.layout.layout_on_boarding_screen, container, false)

            val imageView = itemView.findViewById<ImageView>(R.id.ivImage)
            imageView.setImageResource(pages[position].getImageRes())

            val textView = itemView.findViewById<TextView>(R.id.tvTitle)
            textView.text = context.getString(pages[position].getTitleRes())

            val textBodyView = itemView.findViewById<TextView>(R.id.tvBody)
            textBodyView.text = pages[position].getBodyRes()

            container.addView(itemView)
            return itemView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The cast assumes layout_on_boarding_screen has a ConstraintLayout as its root view.
            container.removeView(obj as ConstraintLayout)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj as ConstraintLayout
        }
    }

    @Inject
    lateinit var analytics: AnalyticsTracker

    lateinit var adapter: OnBoardingPagerAdapter
    /**
     * Written only by the scroll listener and read by the button handler and refreshButtonText;
     * starts at the first page.
     */
    private var currentPage: Int = 0

    fun setCurrentPage(page: Int) {
        currentPage = page
    }

    fun getCurrentPage() = currentPage

    /**
     * Shows "get started" when currentPage equals the given page. For example, with four pages the
     * caller passes 3, so page 3 shows "get started" and pages 0 to 2 show "next".
     */
    private fun refreshButtonText(page: Int) {
        if (currentPage == page) {
            findViewById<Button>(R.id.btnGetStarted).text = getString(R.string.on_boarding_get_started)
        } else {
            findViewById<Button>(R.id.btnGetStarted).text = getString(R.string.next)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding)

        // The first body is formatted with preferences.customerDiscount, so that value is read
        // once here when the activity is created.
        val pages = listOf(
                Page(R.drawable.onboarding_medicine, R.string.onboarding_title_1, getString(R.string.onboarding_body_1, preferences.customerDiscount)),
                Page(R.drawable.onboarding_refill_med, R.string.onboarding_title_2, getString(R.string.onboarding_body_2)),
                Page(R.drawable.onboarding_delivery, R.string.onboarding_title_3, getString(R.string.onboarding_body_3)),
                Page(R.drawable.onboarding_lab, R.string.onboarding_title_4, getString(R.string.onboarding_body_4))
        )

        adapter = OnBoardingPagerAdapter(this, pages)
        val pager = findViewById<ViewPager>(R.id.viewPager)
        pager.adapter = adapter
        val indicator = findViewById<CircleIndicator>(R.id.indicator)
        // Bound to the same pager so its dots follow the adapter's page count and the selected
        // page.
        indicator.setViewPager(findViewById(R.id.viewPager))

        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // not used
            }

            // ViewPager reports the leftmost visible page here while a swipe is in progress. The
            // label can therefore change during the drag, not only once the page settles.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                setCurrentPage(position)
                // the last page shows "get started" instead of "next"
                refreshButtonText(pages.size - 1)
            }

            override fun onPageSelected(position: Int) {
                // not used
            }
        })

        findViewById<Button>(R.id.btnGetStarted).setOnClickListener {
            // With four pages, a tap on page 1 moves the pager to page 2. A tap on page 3 fails
            // the check and calls goToHome.
            if (getCurrentPage() < pages.size - 1) {
                findViewById<ViewPager>(R.id.viewPager).currentItem = getCurrentPage() + 1
            } else {
                goToHome()
            }
        }

        findViewById<Button>(R.id.btnSkip).setOnClickListener {
            goToHome()
        }
    }

    /**
     * Skip and "get started" both end here, log the same event and clear firstTimeAppStart before
     * HomeActivity starts.
     */
    private fun goToHome() {
        analytics.logSimpleEvent("ON_BORADING_GET_STARTED")
        preferences.firstTimeAppStart = false
        // finishAffinity closes this activity and the ones below it in the task, so back from
        // HomeActivity does not return to onboarding.
        android.support.v4.app.ActivityCompat.finishAffinity(this)
        startActivity(Intent(this, HomeActivity::class.java))
    }
}
