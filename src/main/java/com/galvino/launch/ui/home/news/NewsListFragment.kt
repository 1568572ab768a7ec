/*
 * Shows a swipe-refreshable list of news articles next to a horizontal strip of selected tags. The
 * list comes from either the repository's news feed (bookmark mode) or its ordered news. onCreate
 * reads the Factory arguments into order, showBookmarkedOnly and fromHome. onViewCreated builds
 * both adapters and the refresh listener, so it must run before any loadNews result arrives. Each
 * onResume or pull-to-refresh calls loadNews, which pairs the news with the selected tags,
 * optionally filters by tag, picks the content, empty or error state, and then reloads the user
 * state into the adapter.
 */
package com.galvino.launch.ui.home.news

import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.models.News
import com.galvino.launch.data.persistence.Tag
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.NewsRepository.NewsOrder
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.common.OrientedSpacingDecoration
import com.galvino.launch.ui.common.gallery.SlideFadeFragment
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.subscribeWithManager
import com.vlonjatg.progressactivity.ProgressFrameLayout
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class NewsListFragment : SlideFadeFragment(), SelectedTagAdapter.OnTagRemoveListener {

    @Inject
    lateinit var bus: StickyEventBus<Any>
    @Inject
    lateinit var repository: Repositories
    @Inject
    lateinit var analytics: AnalyticsTracker
    @Inject
    lateinit var preferences: AppPreferences
    private lateinit var newsAdapter: NewsAdapter2
    private lateinit var selectedTagsAdapter: SelectedTagAdapter
    /**
     * Set only in onCreate from the stored ordinal, so loadNews must not run before onCreate.
     */
    private lateinit var order: NewsOrder

    private var showBookmarkedOnly: Boolean = false
    /**
     * When true, news is filtered to the selected tags and the tag strip can be shown.
     */
    private var fromHome = false

    companion object Factory {
        /**
         * The bundle keys written here must match the keys onCreate reads back; a missing key
         * falls back to false or ordinal 0.
         */
        fun newInstance(showBookmarkedOnly: Boolean = false,
                        order: NewsOrder = NewsOrder.LATEST,
                        fromHome: Boolean = false): NewsListFragment {
            return NewsListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("arg_show_bookmarked_news", showBookmarkedOnly)
                    // Only the enum ordinal is stored, so onCreate maps it back by index into
                    // NewsOrder.values().
                    putInt("arg_order", order.ordinal)
                    putBoolean("arg_from_home", fromHome)
                }
            }
        }
    }

    private fun loadNews() {

        // Bookmark mode reads getNewsFeed, every other mode reads getOrderedNews, both with the
        // same order.
        val newsObservable = if (showBookmarkedOnly)
            repository.nova.getNewsFeed(order)
        else
            repository.nova.getOrderedNews(order)

        // combineLatest emits nothing until both streams have emitted, then emits each time either
        // stream emits, pairing the latest news list with the latest tag list.
        Flowable.combineLatest(newsObservable, repository.nova.getSelectedTags(), NewsTagCombiner.instance)
                // from home, only news sharing a selected tag are kept
                .map { it.takeIf { !it.second.isEmpty() && fromHome }?.let {
                    val qualifiedIds = it.second.map { it.id }
                    it.first.filter { n ->
                        n.tags.intersect(qualifiedIds).isNotEmpty()
                    } to it.second
                } ?: it }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(this, {
                    // Clearing the spinner here keeps a failed refresh from leaving the indicator
                    // spinning.
                    Timber.e(it, "Failed to fetch news from nova")
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                }, onNext = { pair ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            if (showBookmarkedOnly && pair.first.isEmpty()) {
                // An empty bookmark list shows an error view whose button finishes the hosting
                // activity.
                requireView().findViewById<ProgressFrameLayout>(R.id.progressFrameLayout)
                        .showError(R.drawable.ic_bookmark_placeholder, getString(R.string.no_bookmarks_title),
                                getString(R.string.no_bookmarks_message), getString(R.string.read_articles)) {
                            activity?.finish()
                        }
            } else if (fromHome && !pair.second.isEmpty() && pair.first.isEmpty()) {
                requireView().findViewById<ProgressFrameLayout>(R.id.progressFrameLayout)
                        .showEmpty(R.drawable.ic_news_placeholder, getString(R.string.news_no_article),
                                getString(R.string.news_no_article_msg))
            } else {
                newsAdapter.newsItems = pair.first
                selectedTagsAdapter.tags = pair.second
                requireView().findViewById<ProgressFrameLayout>(R.id.progressFrameLayout).showContent()
            }

            requireView().findViewById<RecyclerView>(R.id.rvSelectedTags).setVisibleOrGone(!pair.second.isEmpty() && fromHome)
            requireView().findViewById<View>(R.id.viewTags).setVisibleOrGone(!pair.second.isEmpty() && fromHome)
        })

        // Runs on every loadNews call, so each resume or refresh also subscribes to the user state
        // again.
        loadUser()
    }

    private fun loadUser() {
        repository.nova.getUserState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(this, {
                    Timber.e(it, "Failed to fetch nova user")
                    // The indefinite snackbar's retry action calls only loadUser, not loadNews.
                    Snackbar.make(requireView().findViewById<CoordinatorLayout>(R.id.coordinator), R.string.err_something_went_wrong, Snackbar.LENGTH_INDEFINITE)
                            .apply {
                                setAction(R.string.retry) {
                                    loadUser()
                                }
                            }
                            .show()
                }) {
                    // The adapter receives the user separately from the news list, so the two can
                    // arrive in either order.
                    newsAdapter.user = it
                }

    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_news_list, group, false)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        if (menu != null && inflater != null) {
            inflater.inflate(R.menu.home_bookmark, menu)
            // The bookmarks action is hidden when this screen already shows bookmarks.
            menu.findItem(R.id.action_bookmarked_articles)?.setVisible(!showBookmarkedOnly)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        newsAdapter = NewsAdapter2(requireContext(), preferences).apply {
            // The detail screen always gets NewsOrder.LATEST, whatever order this list uses, along
            // with the bookmark flag.
            onItemClick = {
                analytics.logSimpleEvent(AnalyticsTracker.ArticleEvent.nameFor(AnalyticsTracker.ArticleEvent.ARTICLE_LIST_CLICK,
                        preferences.customerAuthenticated))
                analytics.trackWebEngageName("Feed list click")
                startActivity(NewsDetailActivity.createIntent(requireContext(), it, showBookmarkedOnly, NewsOrder.LATEST))
            }

            // The analytics event is chosen from the article's current bookmark value before
            // toggleBookmark is called.
            onBookmarkClick = {
                analytics.logSimpleEvent(AnalyticsTracker.ArticleEvent.nameFor(if (it.bookmark) AnalyticsTracker.ArticleEvent.ARTICLE_BOOKMARK_LIST
                else AnalyticsTracker.ArticleEvent.ARTICLE_UNBOOKMARK_LIST,
                        preferences.customerAuthenticated))
                repository.nova.toggleBookmark(it)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rvNews).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(OrientedSpacingDecoration(context))
            adapter = this@NewsListFragment.newsAdapter
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            loadNews()
        }

        //add the tags
        selectedTagsAdapter = SelectedTagAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rvSelectedTags).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = selectedTagsAdapter
        }
        // This sets the initial visibility from fromHome alone; loadNews later also requires a
        // non-empty tag list.
        requireView().findViewById<RecyclerView>(R.id.rvSelectedTags).setVisibleOrGone(fromHome)
        requireView().findViewById<View>(R.id.viewTags).setVisibleOrGone(fromHome)
    }

    override fun onRemove(tag: Tag) {
        // Wrapping the tag in Flowable.just lets removeSelectedTag run on the io scheduler while
        // the toasts appear on the main thread.
        Flowable.just(tag)
                .doOnNext { repository.nova.removeSelectedTag(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(this, {
                    Toast.makeText(this?.context, this?.getString(R.string.news_cannot_remove_tag), Toast.LENGTH_SHORT).show()
                    Timber.e(it, "Error in removing tag")
                }) {
                    Toast.makeText(this?.context, this?.getString(R.string.news_tag_removed), Toast.LENGTH_SHORT).show()
                }

    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.action_bookmarked_articles -> {
                // Opens another list activity with true passed to createIntent; this item is only
                // visible when not in bookmark mode.
                startActivity(NewsListActivity.createIntent(requireContext(), true))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Pairs the two latest lists unchanged; a single shared instance is used because it holds no
     * state.
     */
    private class NewsTagCombiner : BiFunction<List<News>, List<Tag>, Pair<List<News>, List<Tag>>> {

        override fun apply(t1: List<News>, t2: List<Tag>): Pair<List<News>, List<Tag>> {
            return t1 to t2
        }

        companion object {
            val instance = NewsTagCombiner()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A missing argument gives ordinal 0, and an out-of-range ordinal throws and is caught;
        // for example, a stored 5 with fewer constants falls back to LATEST.
        order = try {
            NewsOrder.values()[arguments?.getInt("arg_order") ?: 0]
        } catch (e: Exception) {
            null
        } ?: NewsOrder.LATEST
        showBookmarkedOnly = arguments?.getBoolean("arg_show_bookmarked_news") ?: false
        fromHome = arguments?.getBoolean("arg_from_home") ?: false
    }

    override fun onResume() {
        super.onResume()
        // Loading on every resume refreshes the list after the user returns from a detail or
        // bookmark screen.
        loadNews()
    }
}
