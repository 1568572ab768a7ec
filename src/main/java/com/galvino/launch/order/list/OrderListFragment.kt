/*
 * Shows a paginated, pull-to-refresh list of the user's recent medicine orders and lets the user
 * place a cash-on-delivery order or retry payment for a listed order. onViewCreated builds the
 * adapter and calls loadOrders from page 0. Each successful load replaces or appends items,
 * advances page and sets the adapter's footer state; a failure shows either a full-screen error or
 * the footer error state. The adapter reports order actions back through OrderActionListener, and
 * each action runs one Rx request held in its own disposable. All paths switch the shared
 * rootLayout between loading, content and error views.
 */
package com.galvino.launch.order.list

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.models.CartCreate
import com.galvino.launch.data.models.PaymentMethod
import com.galvino.launch.events.AppAction
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.common.OrientedSpacingDecoration
import com.galvino.launch.ui.common.PaginatedRecyclerAdapter
import com.galvino.launch.ui.common.gallery.SlideFadeFragment
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.ui.order.payment.PaymentActivity
import com.galvino.launch.ui.order.placed.OrderPlacedActivity
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.subscribeWithManager
import com.vlonjatg.progressactivity.ProgressFrameLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_order_list.*

import retrofit2.HttpException

import timber.log.Timber

import javax.inject.Inject

class OrderListFragment
@Inject constructor() : SlideFadeFragment(), OrderListAdapter.OrderActionListener {

    @Inject
    lateinit var analytics: AnalyticsTracker
    @Inject
    lateinit var repository: Repositories
    @Inject
    lateinit var preferences: AppPreferences
    @Inject
    lateinit var bus: StickyEventBus<Any>

    private lateinit var mOrdersAdapter: OrderListAdapter
    // Index of the next page to request: set to pageNumber + 1 after each successful load, and
    // reset to 0 on view creation and on refresh. A failed load leaves it unchanged, so retrying
    // re-requests the page that failed.
    private var page = 0
    // Kept so that a repeated action disposes the previous request before starting a new one.
    private var placeOrderDisposable: Disposable? = null
    private var paymentDisposable: Disposable? = null

    companion object Factory {
        fun newInstance(): OrderListFragment {
            return OrderListFragment()
        }
    }

    private fun loadOrders(pageNumber: Int) {
        // The full-screen loader is used only when nothing is listed yet; later pages rely on the
        // adapter's footer state instead.
        if (mOrdersAdapter.getTypedItems().isEmpty()) {
            rootLayout.showLoading()
        }

        // Page 0 replaces the list, so a refresh drops stale orders; any other page is appended to
        // the items already shown.
        repository.order.getRecentOrders(count = 20, page = pageNumber, category = CartCreate.Category.MEDICINE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(this, onNext = { orders ->
                    if (!isAdded) return@subscribeWithManager

                    mOrdersAdapter.setItems(if (pageNumber == 0)
                        orders.orders
                    else
                        mOrdersAdapter.getTypedItems() + orders.orders)

                    if (orders.totalPages - 1 > pageNumber) {
                        // More pages remain when the last page index exceeds the one just loaded.
                        // For example, with totalPages 3, page 1 gives 2 > 1 and keeps the passive
                        // loader, while page 2 gives 2 > 2, which is false, so the list switches
                        // to CONTENT.
                        mOrdersAdapter.loadingState = PaginatedRecyclerAdapter.LoadingState.LOADING_PASSIVE
                    } else {
                        mOrdersAdapter.loadingState = PaginatedRecyclerAdapter.LoadingState.CONTENT
                    }
                    page = pageNumber + 1
                    swipeRefresh.isRefreshing = false

                    updateEmptyState()
                }, onError = { e ->
                    swipeRefresh.isRefreshing = false

                    if (mOrdersAdapter.getTypedItems().isEmpty()) {
                        // With nothing listed, a 404 is treated as having no orders, so the empty
                        // state is shown instead of an error.
                        if (e is HttpException && e.code() == 404) {
                            updateEmptyState()
                        } else {
                            Timber.e(e, "Failed to fetch order list")
                            rootLayout.showError(
                                    R.drawable.connection_oops,
                                    getString(R.string.err_something_bad),
                                    getString(R.string.err_please_retry),
                                    getString(R.string.retry),
                                    View.OnClickListener {
                                        analytics.logSimpleEvent("ORDER_HOME_RETRY")
                                        // Reloads the unchanged page value, which is the page that
                                        // just failed.
                                        loadOrders(page)
                                    })
                        }

                    } else {
                        // Orders are already visible, so the failure appears only in the list
                        // footer, and the adapter's onRetry reloads the same page.
                        mOrdersAdapter.loadingState = PaginatedRecyclerAdapter.LoadingState.ERROR
                    }
                })
    }

    // Uses the error layout as an empty screen whose text includes the customer discount. Its
    // button leads back to the home screen.
    fun updateEmptyState() {
        if (mOrdersAdapter.getTypedItems().isEmpty()) {
            rootLayout.showError(
                    R.drawable.order_box_icon,
                    getString(R.string.text_title_no_order),
                    getString(R.string.order_medicine_text, preferences.customerDiscount),
                    getString(R.string.text_place_order),
                    View.OnClickListener {
                        analytics.logSimpleEvent("ORDER_HOME_PLACE_ORDER")
                        // CLEAR_TOP together with SINGLE_TOP brings an existing HomeActivity
                        // forward and clears the activities above it, instead of stacking a new
                        // instance.
                        startActivity(Intent(context, HomeActivity::class.java)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                        bus.post(AppAction.ACTION_LAUNCH_HOME_SCREEN)
                    })
        } else {
            rootLayout.showContent()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_order_list, container, false)
    }

    // Places the given order as cash on delivery. Success opens OrderPlacedActivity without
    // restoring content; failure logs, shows a toast and restores the content view.
    override fun onCodOrder(cod: Long) {
        val flow = AnalyticsTracker.FlowType.resolveForGuest(AnalyticsTracker.FlowType.FL_ODR, preferences)
        analytics.logFlowEvent(AnalyticsTracker.PaymentEvent.PAY_ODR_LIST_TO_COD.name, flow)
        // Disposing first means a second tap cannot leave two placement requests running from this
        // fragment.
        placeOrderDisposable?.dispose()
        placeOrderDisposable = repository.order.placeOrder(cod, PaymentMethod.COD)
                .map { it.payload.order }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // The loader appears as soon as the request is subscribed, before the network
                    // call returns.
                    rootLayout.showLoading()
                }
                .subscribeBy(onNext = { order ->
                    startActivity(OrderPlacedActivity.createIntent(requireContext(), order, flow))
                }, onError = { e ->
                    analytics.logSimpleEvent("ODR_SUM_CONFIRM_ERROR")
                    analytics.logFlowEvent("ODR_SUM_CONFIRM_ERROR", flow)
                    Timber.w(e, "Error in placing order")
                    Toast.makeText(context, getString(R.string.order_confirm_placing_order_content), Toast.LENGTH_SHORT).show()
                    rootLayout.showContent()
                })
        placeOrderDisposable?.let { onEvent(it) }
    }

    override fun onRetryPayment(id: Long, amount: Float) {
        val flow = AnalyticsTracker.FlowType.resolveForGuest(AnalyticsTracker.FlowType.FL_ODR, preferences)
        analytics.logFlowEvent(AnalyticsTracker.PaymentEvent.PAY_ODR_LIST_RETRY.name, flow)
        paymentDisposable?.dispose()
        // The fetched channels are copied into an ArrayList before they are passed to
        // PaymentActivity.createIntent, along with the amount, the order id and the flow. On
        // failure only a toast is shown, and the list stays as it was.
        paymentDisposable = repository.order.getPaymentChannels(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    rootLayout?.showLoading()
                }
                .subscribeBy(onNext = { channels ->
                    rootLayout.showContent()
                    startActivity(PaymentActivity.createIntent(requireContext(), ArrayList(channels), amount, "", id, flow))
                }, onError = { e ->
                    Timber.e(e, "Error in getting payment channels")
                    rootLayout.showContent()
                    Toast.makeText(context, getString(R.string.error_retry_payment), Toast.LENGTH_SHORT).show()
                })
        paymentDisposable?.let { onEvent(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is built for each view, with this fragment as its action listener.
        mOrdersAdapter = OrderListAdapter(requireContext(), analytics, this)
        // Reset because the fragment instance and its page field can outlive a destroyed view.
        page = 0

        mOrdersAdapter.onRetry = {
            loadOrders(page)
        }

        rvOrders.layoutManager = LinearLayoutManager(rvOrders.context)
        rvOrders.adapter = mOrdersAdapter
        rvOrders.addItemDecoration(OrientedSpacingDecoration(rvOrders.context))
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(swipeRefresh.context, R.color.colorAccent))
        swipeRefresh.setOnRefreshListener {
            // Restarting at page 0 makes the next result replace the list, and the footer is set
            // back to its passive loading state.
            page = 0
            mOrdersAdapter.loadingState = PaginatedRecyclerAdapter.LoadingState.LOADING_PASSIVE
            loadOrders(page)
        }
        loadOrders(page)
    }

}
