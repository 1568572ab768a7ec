/*
 * Hosts a NewsListFragment that lists either bookmarked news or news sorted by a NewsOrder, both
 * read from extras that createIntent writes. onCreate reads the extras, titles the toolbar to
 * match, and adds the fragment only on first creation.
 */
package com.galvino.launch.ui.home.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.Menu
import com.galvino.launch.R
import com.galvino.launch.repository.NewsRepository.NewsOrder
import com.galvino.launch.ui.base.BaseActivity

class NewsListActivity : BaseActivity() {

    private var showBookmarked: Boolean = false
    private lateinit var order: NewsOrder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_list)

        // The order travels as an ordinal. A missing extra gives index 0, and an out-of-range
        // value such as 7 throws and falls back to LATEST.
        order = try {
            NewsOrder.values()[intent.getIntExtra(ARG_ORDER, 0)]
        } catch (e: Exception) {
            NewsOrder.LATEST
        }
        // A null intent or a missing extra both give false.
        showBookmarked = intent?.getBooleanExtra(ARG_SHOW_BOOKMARKED_NEWS, false) == true

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setTitle(
                getString(
                    when {
                        // The bookmarked title takes priority over any order.
                        showBookmarked -> R.string.home_bookmarked
                        else -> {
                            // This when is used as a value, so it must cover every NewsOrder
                            // constant; a new constant needs a title here.
                            when(order) {
                                NewsOrder.LATEST -> R.string.home_recently_published
                                NewsOrder.MOST_VIEWED -> R.string.home_most_viewed
                                NewsOrder.MOST_LIKED -> R.string.home_most_liked
                            }
                        }
                    }
                )
            )
        }

        // On re-creation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().let {
            it.add(R.id.flContent, NewsListFragment.newInstance(showBookmarked, order))
            it.commit()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Hides the bookmarked-articles action on this screen.
        menu?.removeItem(R.id.action_bookmarked_articles)
        return true
    }

    companion object {
        private const val ARG_SHOW_BOOKMARKED_NEWS = "arg_show_bookmarked_news"
        private const val ARG_ORDER = "arg_order"

        fun createIntent(context: Context, showBookmarked: Boolean = false, order: NewsOrder = NewsOrder.LATEST): Intent {
            return Intent(context, NewsListActivity::class.java).apply {
                putExtra(ARG_SHOW_BOOKMARKED_NEWS, showBookmarked)
                // Storing the ordinal means reordering NewsOrder constants changes which order an
                // intent selects.
                putExtra(ARG_ORDER, order.ordinal)
            }
        }
    }
}
