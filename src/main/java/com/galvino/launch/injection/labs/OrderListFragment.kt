/*
 * Loads the user's lab orders 20 at a time and shows them through OrderAdapter. currentPage always
 * holds the next page to request, and it moves forward only after a page loads. Initial load,
 * swipe refresh, the full-screen retry button and the adapter's retry all go through loadPage.
 * Page 0 replaces the list and later pages are appended. The adapter's loadingState tells it
 * whether more pages remain, and rootLayout switches between loading, error, empty and content
 * views. Subscriptions are added to the fragment's disposables.
 */
package com.galvino.launch.injection.labs

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.events.AppAction
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.Repositories
import com.galvino.launch.data.models.CartCreate
import com.galvino.launch.ui.common.OrientedSpacingDecoration
import com.galvino.launch.ui.common.PaginatedRecyclerAdapter
import com.galvino.launch.ui.common.gallery.SlideFadeFragment
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.schedulers.SchedulerProvider
import com.galvino.launch.utility.view.addTo
import com.galvino.launch.utility.view.applySchedulers
import com.galvino.launch.utility.view.subscribeWithManager
import kotlinx.android.synthetic.main.fragment_order_list.*
import retrofit2.HttpException
import timber.log.Timber
import javax.inject.Inject

class OrderListFragment @Inject constructor() : SlideFadeFragment() {
    @Inject lateinit var analytics: AnalyticsTracker
    @Inject lateinit var repository: Repositories
    @Inject lateinit var preferences: AppPreferences
    @Inject lateinit var scheduler: SchedulerProvider
    @Inject lateinit var bus: StickyEventBus<Any>

    private lateinit var mAdapter: OrderAdapter
    /**
     * Because a failed request leaves this unchanged, any retry asks for the same page again.
     */
    private var currentPage: Int = 0

    companion object {
        fun newInstance(): OrderListFragment {
            return OrderListFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_order_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.mAdapter = OrderAdapter(requireContext(), analytics)
        this.currentPage = 0
        // The adapter's error-row retry reuses currentPage, which still names the page that
        // failed.
        mAdapter.onRetry = { loadPage(currentPage) }

        rvOrders.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            addItemDecoration(OrientedSpacingDecoration(context))
        }

        swipeRefresh.apply {
            setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent))
            setOnRefreshListener {
                // A refresh restarts from page 0, and the result replaces the current rows instead
                // of being appended.
                currentPage = 0
                mAdapter.loadingState = PaginatedRecyclerAdapter.LoadingState.LOADING_PASSIVE
                loadPage(currentPage)
            }
        }
        loadPage(currentPage)

    }

    private fun loadPage(page: Int) {
        // The full-screen loader appears only when no rows are shown. Otherwise the existing rows
        // stay visible while the next page loads.
        if (mAdapter.getTypedItems().isEmpty()) {
            rootLayout.showLoading()
        }
        repository.order
                .getRecentOrders(count = 20, page = page, category = CartCreate.Category.LAB)
                .applySchedulers(scheduler)
                .subscribeWithManager(
                        hasDisposableManager = this@OrderListFragment,
                        onError = { err ->
                            swipeRefresh.isRefreshing = false
                            if (mAdapter.getTypedItems().isEmpty()) {
                                // A 404 response is treated as "no orders", so the empty-state
                                // prompt is shown instead of an error.
                                if (err is HttpException && err.code() == 404) {
                                    updateEmptyState()
                                } else {
                                    Timber.e(err, "Failed to fetch lab list")
                                    rootLayout.showError(
                                            R.drawable.connection_oops,
                                            getString(R.string.err_something_bad),
                                            getString(R.string.err_please_retry),
                                            getString(R.string.retry),
                                            View.OnClickListener { loadPage(currentPage) }
                                    )
                                }
                            } else {
                                // When rows are already shown, a failure only switches the adapter
                                // to its ERROR state, keeping the loaded orders on screen.
                                mAdapter.loadingState = PaginatedRecyclerAdapter.LoadingState.ERROR
                            }
                        },
                        onNext = {
                            if (isAdded) {
                                mAdapter.setItems(
                                        when (page) {
                                            0 -> it.orders
                                            else -> mAdapter.getTypedItems() + it.orders
                                        }
                                )
                                // Pages are zero-based. With totalPages 3, page 0 gives 2 > 0
                                // (more to load), page 1 gives 2 > 1, and page 2 gives 2 > 2,
                                // which is false, so the list ends with CONTENT.
                                mAdapter.loadingState = when (it.totalPages - 1 > page) {
                                    true -> PaginatedRecyclerAdapter.LoadingState.LOADING_PASSIVE
                                    false -> PaginatedRecyclerAdapter.LoadingState.CONTENT
                                }
                                // Advancing only here keeps currentPage on the last page that
                                // failed.
                                currentPage = page + 1
                                swipeRefresh.isRefreshing = false
                                // This picks the empty prompt or the list from the merged items.
                                updateEmptyState()
                            }
                        }
                )
                .addTo(getDisposables())
    }

    /**
     * Called after each successful page and on a 404 with no rows. An empty list shows a prompt
     * whose button takes the user home to place an order.
     */
    fun updateEmptyState() {
        if (mAdapter.getTypedItems().isEmpty()) {
            rootLayout.showError(
                    R.drawable.order_box_icon,
                    getString(R.string.text_title_no_order),
                    getString(R.string.order_medicine_text, preferences.customerDiscount),
                    getString(R.string.text_place_order),
                    View.OnClickListener {
                        analytics.logSimpleEvent("ORDER_HOME_PLACE_ORDER")
                        // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity forward and
                        // removes the activities above it instead of stacking a new one.
                        startActivity(Intent(context, HomeActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                        // The launch-home action is posted on the sticky bus, so the home screen
                        // can receive it even if it subscribes after the post.
                        bus.post(AppAction.ACTION_LAUNCH_HOME_SCREEN)
                    }
            )
        } else {
            rootLayout.showContent()
        }
    }
}
