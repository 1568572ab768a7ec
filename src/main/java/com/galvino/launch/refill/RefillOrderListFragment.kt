/*
 * Shows the user's refill orders in a RecyclerView backed by WallAdapter. Orders are loaded from
 * the order repository on the IO scheduler and handled on the main thread, both on first display
 * and on pull-to-refresh. rootLayout switches between loading, content, error-with-retry and two
 * different "place an order" prompts, depending on the result and on whether rows are already
 * shown. Both prompts open HomeActivity with CLEAR_TOP | SINGLE_TOP and post
 * ACTION_LAUNCH_HOME_SCREEN on the sticky bus.
 */
package com.galvino.launch.refill

import android.content.Intent
import android.os.Bundle
import android.os.Handler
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
import com.galvino.launch.data.models.RefillData
import com.galvino.launch.data.models.Wall
import com.galvino.launch.data.models.WallDataOrientation
import com.galvino.launch.data.models.WallType
import com.galvino.launch.ui.common.OrientedSpacingDecoration
import com.galvino.launch.ui.common.gallery.SlideFadeFragment
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.ui.home.WallAdapter
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.subscribeWithManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_refill_order_list.*
import retrofit2.HttpException
import timber.log.Timber
import javax.inject.Inject

class RefillOrderListFragment @Inject constructor(
) : SlideFadeFragment() {

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var repository: Repositories

    @Inject
    lateinit var preferences: AppPreferences

    @Inject
    lateinit var bus: StickyEventBus<Any>

    private lateinit var mAdapter: WallAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_refill_order_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The flow type is resolved once from FL_LIST_REF and the preferences, then passed to the
        // adapter for its analytics.
        val flowType = AnalyticsTracker.FlowType.resolveForGuest(AnalyticsTracker.FlowType.FL_LIST_REF, preferences)

        // Built without a listener, so row interactions are left to the adapter itself.
        mAdapter = WallAdapter(requireContext(), requireFragmentManager(),
                repository, analytics = analytics, flow = flowType,preferences = preferences, listener = null
                )

        rvOrders.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            addItemDecoration(OrientedSpacingDecoration(context))
        }

        swipeRefresh.apply {
            setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent))
            // A pull-to-refresh runs the same load. If rows are already shown, a failed refresh
            // stops the spinner and shows those rows again.
            setOnRefreshListener { loadRefills() }
        }

        loadRefills()
    }

    private fun loadRefills() {

        // The spinner change is delayed by 200 ms, and the stop call is delayed the same way. For
        // a 50 ms response, true runs at 200 ms and false at 250 ms, so the posts run in order and
        // the spinner ends stopped.
        setRefreshing(true)
        // The loading view replaces any rows during a refresh. The error branch calls showContent
        // to bring existing rows back.
        rootLayout.showLoading()


        repository.order.getAllRefills()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(this, onError = {
                    setRefreshing(false)

                    // only show the error when nothing has been loaded yet
                    if (mAdapter.itemCount == 0) {
                        // A 404 counts as "no orders" rather than a failure; with an empty
                        // adapter, updateEmptyState shows the place-order prompt.
                        if ((it as? HttpException)?.code() == 404) {
                            updateEmptyState()
                        } else {
                            // Any other failure on an empty list is logged. The error view's retry
                            // button runs the whole load again, including the loading view.
                            Timber.e(it, "Failed to fetch refill list")

                            rootLayout.showError(
                                    R.drawable.connection_oops,
                                    getString(R.string.err_something_bad),
                                    getString(R.string.err_please_retry),
                                    getString(R.string.retry)) {
                                analytics.logSimpleEvent("REFILL_RETRY")
                                loadRefills()
                            }
                        }
                    } else rootLayout.showContent()
                }, onNext = {
                    setRefreshing(false)

                    if (it.isEmpty()) {
                        //empty order list
                        rootLayout.showError(
                            R.drawable.order_box_icon,
                            getString(R.string.refill_no_refill),
                            getString(R.string.refill_no_refill_content),
                            getString(R.string.text_place_order)) {
                            analytics.logSimpleEvent("ORDER_HOME_PLACE_ORDER")
                            startActivity(Intent(context, HomeActivity::class.java)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                            bus.post(AppAction.ACTION_LAUNCH_HOME_SCREEN)
                        }
                    } else {
                        // The returned list is wrapped in a REFILL-type vertical wall so that
                        // WallAdapter renders it as rows. Assigning the wall is what changes
                        // itemCount for the check that follows.
                        mAdapter.wall = Wall(
                            WallType.REFILL.name,
                            "",
                            1,
                            WallDataOrientation.vertical,
                            null,
                            RefillData(it, true, 0, 0, 0, false, false, 0, 0),
                            null)
                        // Chooses between the rows and the no-order prompt by the adapter's item
                        // count for the new wall.
                        updateEmptyState()
                    }
                })
    }

    /**
     * This is reached after a 404 on an empty list or after a non-empty load. The prompt text is
     * formatted with preferences.customerDiscount.
     */
    fun updateEmptyState() {
        // Zero items means nothing to show, so the discount-formatted prompt replaces the list;
        // any other count shows the rows.
        if (mAdapter.itemCount == 0){
            rootLayout.showError(
                R.drawable.order_box_icon,
                getString(R.string.text_title_no_order),
                getString(R.string.order_medicine_text, preferences.customerDiscount),
                getString(R.string.text_place_order)) {
                analytics.logSimpleEvent("REFILL_PLACE_ORDER")
                startActivity(Intent(context, HomeActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                bus.post(AppAction.ACTION_LAUNCH_HOME_SCREEN)
            }
        }
        else rootLayout.showContent()
    }

    /**
     * Delays the change by 200 ms on a Handler bound to the calling (main) thread's looper.
     */
    private fun setRefreshing(refresh: Boolean) {
        Handler().postDelayed({
            // The safe call skips the update if the view, and so swipeRefresh, is gone by the time
            // the delay ends.
            swipeRefresh?.isRefreshing = refresh
        }, 200)
    }

    companion object {
        /**
         * Returns a plain instance with no arguments; all dependencies come from the injected
         * fields.
         */
        fun newInstance() = RefillOrderListFragment()
    }
}
