/*
 * Lets the user pick up to four news filter tags. On create it zips the full tag list with the
 * saved selection, then fills TagAdapter with the first and its selectedTagMap with the second.
 * Taps toggle entries in that map. A non-blank query goes into queryRelay, whose search pipeline
 * is built on first use and filters the in-memory tag list, while a blank query restores the whole
 * list. Done saves the adapter's selected tags on the IO scheduler and closes the screen only on
 * success.
 */
package com.galvino.launch.ui.home.news.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.widget.TextView
import android.widget.Toast

import com.google.android.flexbox.FlexboxLayoutManager
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.persistence.Tag
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.utility.view.addTextChangedCallbacks
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.subscribeWithManager

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

import kotlin.Pair

import kotlinx.android.synthetic.main.activity_filter_news.*

import timber.log.Timber

import javax.inject.Inject

class FilterNewsActivity : BaseActivity(), TagAdapter.OnTagClickListener {

    @Inject
    lateinit var eventBus : StickyEventBus<Any>

    @Inject
    lateinit var analytics : AnalyticsTracker

    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, FilterNewsActivity::class.java)
        }
    }

    private lateinit var filterNewsAdapter : TagAdapter
    /**
     * Despite its name, this holds the full list from getFilters. Both search and the blank-query
     * reset draw from it.
     */
    private var selectedTags: List<Tag> = listOf()
    /**
     * Carries trimmed, non-blank query text from the search box to the pipeline built in
     * searchTags.
     */
    private val queryRelay = PublishProcessor.create<String>()

    private fun searchTags() {
        // Each query is matched case-insensitively against the in-memory list. For example, "mars"
        // matches a tag named "Mars Rover", and a query that matches nothing emits an empty list.
        val searchTagsProcessor = queryRelay.flatMap { query ->
            Flowable.fromIterable(selectedTags)
                .filter { it.name.contains(query, true) }
                .toList()
                .toFlowable()
        }

        // The first lambda handles errors and the trailing one handles each result.
        searchTagsProcessor.subscribeWithManager(this, {
            filterNewsAdapter.tags = listOf()
            findViewById<TextView>(R.id.tvTagsState).setVisibleOrGone(true)
            findViewById<TextView>(R.id.tvTagsState).text = getString(R.string.news_filter_error_getting_tags)
            Timber.w("Error searching tags")
        }) {
            // This logs once per search result, which means once per non-blank query.
            analytics.logSimpleEvent(AnalyticsTracker.ArticleEvent.nameFor(AnalyticsTracker.ArticleEvent.ARTICLE_FILTER_SEARCH, preferences.customerAuthenticated))
            if (it.isEmpty()) {
                filterNewsAdapter.tags = listOf()
                findViewById<TextView>(R.id.tvTagsState).setVisibleOrGone(true)
                findViewById<TextView>(R.id.tvTagsState).text = getString(R.string.news_filter_no_tags)
            }else {
                findViewById<TextView>(R.id.tvTagsState).setVisibleOrGone(false)
                filterNewsAdapter.tags = it
            }
        }
    }

    /**
     * The map is keyed by tag id. A selected tag is removed from it without limit. An unselected
     * tag is added only while fewer than four are selected. With four selected, the snackbar shows
     * and the method returns before notifyItemChanged, so the row stays as it was.
     */
    override fun onTagClick(tag: Tag, position: Int) {
        val tagMap = filterNewsAdapter.selectedTagMap
        if (tagMap.containsKey(tag.id)) {
            tagMap.remove(tag.id)
        }else {
            if (tagMap.size >= 4) {
                Snackbar.make(rootLayout, getString(R.string.news_filter_cannot_select_more), Snackbar.LENGTH_SHORT).show()
                return
            }
            tagMap[tag.id] = tag
        }
        filterNewsAdapter.notifyItemChanged(position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setBackgroundDrawableResource(R.color.white)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_news)
        filterNewsAdapter = TagAdapter(this)
        rvFilters.apply {
            layoutManager =  FlexboxLayoutManager(this@FilterNewsActivity).apply {
                setFlexWrap(1)
                setJustifyContent(2)
            }
            adapter = filterNewsAdapter
        }

        findViewById<TextView>(R.id.tvTagsState).text = getString(R.string.news_filter_getting_tags)
        // zip pairs one emission from each source, so nothing is shown until both the tag list and
        // the saved selection have arrived; the saved selection arrives on Room's thread.
        val tagsListFlowable =
            Flowable.zip(repository.nova.getFilters(), repository.nova.getSelectedTags(), PairCombiner.instance).observeOn(AndroidSchedulers.mainThread())

        tagsListFlowable.subscribeWithManager(this, {
            findViewById<TextView>(R.id.tvTagsState).setVisibleOrGone(true)
            findViewById<TextView>(R.id.tvTagsState).text = getString(R.string.news_filter_error_getting_tags)
            Timber.w(it, "Error in getting tags")
        }) {
            findViewById<TextView>(R.id.tvTagsState).setVisibleOrGone(false)
            // Turns the saved list into an id-to-tag map. If two saved tags share an id, the later
            // one is kept.
            val alreadySelectedTags = it.second.map { tag -> tag.id to tag }.toMap()
            // The map is copied into a mutable map because onTagClick edits it in place.
            filterNewsAdapter.selectedTagMap = alreadySelectedTags.toMutableMap()
            selectedTags = it.first
            filterNewsAdapter.tags = selectedTags
        }

        ivBack.setOnClickListener { finish() }

        btnDone.setOnClickListener {
            // The save runs on the IO scheduler and its result is observed on the main thread. A
            // new subscription is made on each press.
            val doneFlowable = repository.nova.saveSelectedTags(filterNewsAdapter.getSelectedTags())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            doneFlowable.subscribeWithManager(this, {
                Toast.makeText(this, getString(R.string.news_filter_cannot_filter), Toast.LENGTH_SHORT)
                    .show()
                Timber.e(it, "Couldn't filter the articles")
            }) {
                analytics.logSimpleEvent(AnalyticsTracker.ArticleEvent.nameFor(AnalyticsTracker.ArticleEvent.ARTICLE_FILTER_DONE, preferences.customerAuthenticated))
                finish()
            }
        }

        etSearchTags.addTextChangedCallbacks(
            afterTextChange = {
                if (it.isNullOrBlank()) {
                    findViewById<TextView>(R.id.tvTagsState).setVisibleOrGone(false)
                    filterNewsAdapter.tags = selectedTags
                }else {
                    // The search pipeline is subscribed lazily on the first non-blank query
                    if (!queryRelay.hasSubscribers()) {
                        searchTags()
                    }
                    // The text is trimmed before it is emitted, so "  mars " is searched as
                    // "mars".
                    queryRelay.onNext(it.trim().toString())
                }
            })
    }

    /**
     * Used as the zip function: first holds the getFilters list and second holds the
     * getSelectedTags list. One shared instance is enough because it keeps no state.
     */
    private class PairCombiner : BiFunction<List<Tag>, List<Tag>, Pair<List<Tag>, List<Tag>>> {
        companion object {
            val instance =
                PairCombiner()
        }

        override fun apply(
            t1: List<Tag>,
            t2: List<Tag>
        ): Pair<List<Tag>, List<Tag>> {
            return Pair(t1, t2)
        }
    }
}
