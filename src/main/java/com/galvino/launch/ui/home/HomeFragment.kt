/*
 * Builds the home screen as one RecyclerView fed by a HomeAdapter, filling the adapter's
 * properties (walls, carousels, tags, news lists, news user) from independent repository streams
 * that update the UI on the main thread. onViewCreated creates the adapter first and then calls
 * onRetry and loadNews, so the adapter exists before any of those streams emit. Pull-to-refresh, a
 * RELOAD_HOME bus event and the cart snackbar's action all route back through onRetry. The
 * fragment is also the adapter's callback: card taps open search, refill, labs and upload flows,
 * and order items either place a cash-on-delivery order or fetch payment channels, each tracked by
 * its own disposable.
 */
package com.galvino.launch.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.Snackbar
import android.support.v4.app.ActivityCompat
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.analytics.AnalyticsTracker.FlowType
import com.galvino.launch.data.api.Api
import com.galvino.launch.data.models.PaymentMethod
import com.galvino.launch.data.models.Wall
import com.galvino.launch.data.models.WallDataOrientation
import com.galvino.launch.data.models.WallType
import com.galvino.launch.events.AppAction
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.NewsRepository as NovaRepository
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.common.ImagePickerBottomSheet
import com.galvino.launch.ui.common.UploadPrescriptionSheet
import com.galvino.launch.ui.common.gallery.SlideFadeFragment
import com.galvino.launch.ui.order.cart.CartActivity
import com.galvino.launch.ui.order.detail.OrderDetailActivity
import com.galvino.launch.ui.order.labs.search.SearchLabsActivity
import com.galvino.launch.ui.order.medicine.SearchMedicineActivity
import com.galvino.launch.ui.order.payment.PaymentActivity
import com.galvino.launch.ui.order.patient.SelectPatientActivity
import com.galvino.launch.ui.order.placed.OrderPlacedActivity
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.schedulers.SchedulerProvider
import com.galvino.launch.utility.view.addTo
import com.galvino.launch.utility.view.applySchedulers
import com.galvino.launch.utility.view.subscribeWithManager
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_home.*
import retrofit2.HttpException
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Implements HomeAdapter.HomeCallback so adapter rows can report taps back here; setCallback in
 * onViewCreated makes that link.
 */
class HomeFragment : SlideFadeFragment(), HomeAdapter.HomeCallback<Any> {
    @Inject
    lateinit var repository: Repositories
    @Inject
    lateinit var preferences: AppPreferences
    @Inject
    lateinit var analytics: AnalyticsTracker
    /**
     * Observed in onViewCreated for AppAction values and also handed to the adapter.
     */
    @Inject
    lateinit var bus: StickyEventBus<Any>
    @Inject
    lateinit var api: Api
    @Inject
    lateinit var preference: AppPreferences

    @Inject
    lateinit var scheduler: SchedulerProvider;

    /**
     * Holds the latest cart-refresh failure snackbar so a later successful refresh can dismiss it;
     * null until the first cart failure.
     */
    private var snackbar: Snackbar? = null

    /**
     * Assigned in onViewCreated; the repository callbacks write into it, so loading must start
     * only after it is set.
     */
    private lateinit var wallAdapter: HomeAdapter

    /**
     * Kept so a new request of the same kind disposes the previous one first; each is also added
     * to getDisposables().
     */
    private var placeOrderDisposable: Disposable? = null
    private var retryPaymentDisposable: Disposable? = null

    /**
     * Non-null and not disposed while a debounced click is pending; debounceClick uses this to
     * drop repeated taps.
     */
    private var debounceDisposable: Disposable? = null

    /**
     * Loads the news user and two news pages, latest and most viewed, as three parallel requests;
     * page failures are only logged, so the adapter keeps whatever lists it already had.
     */
    private fun loadNews() {
        loadUser()
        repository.nova.getNewsPage(order = NovaRepository.NewsOrder.LATEST)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithManager(
                this,
                { Timber.e(it, "Failed to fetch news from nova") },
                onNext = { wallAdapter.recentNews = it }
            )

        repository.nova.getNewsPage(order = NovaRepository.NewsOrder.MOST_VIEWED)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithManager(
                this,
                { Timber.e(it, "Failed to fetch news from nova") },
                onNext = { wallAdapter.mostViewedNews = it }
            )
    }

    /**
     * On failure shows an indefinite snackbar whose Retry action calls loadUser again, so the
     * retry can repeat as often as the fetch keeps failing.
     */
    private fun loadUser() {
        repository.nova
            .getUserState()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithManager(
                this,
                {
                    Timber.e(it, "Failed to fetch nova user")
                    val snack = Snackbar.make(
                        coordinator,
                        R.string.err_something_went_wrong,
                        Snackbar.LENGTH_INDEFINITE
                    )

                    snack.setAction(R.string.retry) {
                        loadUser()
                    }
                    snack.show()
                },
                onNext = { wallAdapter.newsUser = it }
            )
    }

    companion object {
        fun newInstance() =
            HomeFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_home, container, false)

    // Runs the action once after a short delay, ignoring clicks while one is pending
    private fun <T> debounceClick(view: View, action: () -> T) {
        // A null disposable (no click yet) or a disposed one means no click is pending; otherwise
        // the tap is ignored.
        if (debounceDisposable == null || debounceDisposable?.isDisposed == true) {
            // The view stays unclickable for the 400 ms delay and is re-enabled just before the
            // action runs, e.g. a tap at t=0 runs the action at about t=400 ms.
            view.isClickable = false
            debounceDisposable = Flowable.just(true)
                .delay(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(
                    this,
                    onNext = {
                        view.isClickable = true
                        action()
                    })
        }
    }

    /**
     * Posts the change 200 ms later on a new Handler; the ?. skips the update when swipeRefresh is
     * null by then.
     */
    private fun setRefreshingDelayed(refreshing: Boolean) {
        Handler().postDelayed({
            swipeRefresh?.apply { isRefreshing = refreshing }
        }, 200)
    }

    /**
     * Places the given order as cash on delivery; the flow type is resolved once and passed both
     * to analytics and to OrderPlacedActivity.
     */
    override fun onItemSelected(orderId: Long) {
        val odr = FlowType.resolveForGuest(FlowType.FL_ODR, preference)
        analytics.logFlowEvent(AnalyticsTracker.PaymentEvent.PAY_HOME_TO_COD.name, odr)
        // Disposes an earlier placement still in flight so only the latest tap's result drives
        // navigation.
        placeOrderDisposable?.dispose()
        val disposable = repository.order.placeOrder(orderId, PaymentMethod.COD)
            .map { it.payload.order }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Shows the loading state on subscribe; success leaves for OrderPlacedActivity,
                // and each error branch either restores content or restarts the screen stack.
                stateLayout.showLoading()
            }
            .subscribeBy(
                onError = {

                    analytics.logSimpleEvent("ODR_SUM_CONFIRM_ERROR")
                    analytics.logFlowEvent("ODR_SUM_CONFIRM_ERROR", odr)
                    Timber.e(it, "Error in placing order")
                    val status = (it as? HttpException)?.code() ?: -1
                    if (status !in 400..499) {
                        // Statuses outside 400..499, including -1 for non-HTTP errors such as a
                        // timeout, show a toast and restore content so the user stays on this
                        // screen.
                        Toast.makeText(
                            context,
                            getString(R.string.order_confirm_placing_order_content),
                            Toast.LENGTH_SHORT
                        ).show()
                        stateLayout.showContent()
                    } else {
                        // A 4xx response (e.g. 409) finishes the task's activities, starts
                        // HomeActivity and then opens the order's detail screen above it.
                        ActivityCompat.finishAffinity(requireActivity())
                        context?.startActivity(Intent(requireContext(), HomeActivity::class.java))
                        startActivity(
                            OrderDetailActivity.newIntent(
                                requireContext(),
                                orderId,
                                false
                            )
                        )
                    }
                },
                onNext = {
                    startActivity(OrderPlacedActivity.createIntent(requireContext(), it, odr))
                }
            )

        // Stores the new subscription so the next call can dispose it, then adds it to
        // getDisposables().
        disposable.also { placeOrderDisposable = it }
        placeOrderDisposable?.also { getDisposables().add(it) }
    }

    /**
     * Fetches the order's payment channels and opens PaymentActivity with a copied ArrayList of
     * them, the given amount, an empty string, the order id and the flow; on failure restores
     * content and shows a retry-payment toast.
     */
    override fun onItemRated(orderId: Long, amount: Float) {
        val flow = FlowType.resolveForGuest(FlowType.FL_ODR, preference)
        analytics.logFlowEvent(AnalyticsTracker.PaymentEvent.PAY_HOME_RETRY.name, flow)
        // Disposes any earlier channel fetch so only the latest one can open PaymentActivity.
        retryPaymentDisposable?.dispose()

        retryPaymentDisposable = repository.order.getPaymentChannels(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                stateLayout?.showLoading()
            }
            .subscribeBy(onNext = { channels ->
                stateLayout.showContent()
                startActivity(PaymentActivity.createIntent(requireContext(), ArrayList(channels), amount, "", orderId, flow))
            }, onError = { e ->
                Timber.e(e, "Error in getting payment channels")
                stateLayout.showContent()
                Toast.makeText(context, getString(R.string.error_retry_payment), Toast.LENGTH_SHORT).show()
            })


        retryPaymentDisposable?.also { getDisposables().add(it) }
    }

    /**
     * Order matters: the adapter is created and attached before onRetry and loadNews start streams
     * that write into it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts with empty lists and a true flag; repository results later replace these through
        // the adapter's properties.
        wallAdapter = HomeAdapter(
            requireContext(),
            preferences,
            requireFragmentManager(),
            repository,
            emptyList(),
            emptyList(),
            true,
            emptyList(),
            emptyList(),
            analytics,
            bus,
            emptyList()
        ).apply {
            setCallback(this@HomeFragment)
        }
        rvHome.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = wallAdapter
        }

        // home screen reload handling
        val refreshLayout = swipeRefresh
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(refreshLayout.context, R.color.colorAccent))
        // Pull-to-refresh reruns onRetry (wall, carousel, tags and both carts) but not the news
        // lists, which load only once here through loadNews.
        refreshLayout.setOnRefreshListener { onRetry() }
        onRetry()
        loadNews()

        // The two cart actions open CartActivity with a camera or gallery flow, RELOAD_HOME reruns
        // onRetry, ACTION_LAUNCH_HOME_SCREEN scrolls to the top, and any other action is ignored.
        bus.observeOfType(AppAction::class).subscribeWithManager(
            this, { Timber.e(it, "Failure in event bus to launch cart") }, onNext = {
                when (it) {
                    AppAction.ACTION_LAUNCH_CART_FROM_CAMERA -> {
                        startActivity(
                            CartActivity.createIntent(
                                requireContext(),
                                true,
                                FlowType.resolveForGuest(FlowType.FL_CAMERA, preference)
                            )
                        )
                    }
                    AppAction.ACTION_LAUNCH_CART_FROM_GALLERY -> {
                        startActivity(
                            CartActivity.createIntent(
                                requireContext(),
                                true,
                                FlowType.resolveForGuest(FlowType.FL_GALLERY, preference)
                            )
                        )
                    }
                    AppAction.RELOAD_HOME -> {
                        onRetry()
                    }
                    AppAction.ACTION_LAUNCH_HOME_SCREEN -> {
                        rvHome.scrollToPosition(0)
                    }
                    else -> {

                    }
                }
            })
    }

    /**
     * Opens medicine search with a shared-element transition from the tapped card, matched by the
     * name search_view_target.
     */
    override fun onSearchClick(cardView: CardView) {
        val flow = FlowType.resolveForGuest(FlowType.FL_SEARCH, preference)
        analytics.logFlowEvent("HOME_SEARCH", flow)
        analytics.trackWebEngageName("Search medicine click home")
        startActivity(
            SearchMedicineActivity.createIntent(requireContext(), true, flow),
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(), cardView,
                "search_view_target"
            ).toBundle()
        )
    }

    /**
     * Opens patient selection in refill mode with the continue button shown.
     */
    override fun onRefillClick() {
        val flow = FlowType.resolveForGuest(FlowType.FL_REFILL_MED, preference)
        analytics.logFlowEvent("HOME_PAST_MEDIC", flow)
        analytics.trackWebEngageName("Refill past medicine click home")
        startActivity(
            SelectPatientActivity.createIntent(requireContext(), refillFlow = true, showContinue = true, flow = flow)
        )
    }

    override fun onLabsClick() {
        val flow = FlowType.resolveForGuest(FlowType.FL_BOOK_LAB_TEST, preference)
        startActivity(SearchLabsActivity.createIntent(requireContext(), flow))
    }

    /**
     * HOME_UPLOAD is logged on every tap, but the sheet opens only when no debounced click is
     * pending, about 400 ms after the tap.
     */
    override fun onUploadClick(view: View) {
        analytics.logSimpleEvent("HOME_UPLOAD")
        debounceClick(view) {
            UploadPrescriptionSheet.newInstance(
                getString(R.string.home_screen_upload_prescription),
                getString(R.string.bottom_image_picker_content),
                fromHome = true
            ).show(fragmentManager, ImagePickerBottomSheet::class.java.canonicalName)
        }
    }

    /**
     * Fires five independent requests: wall, carousel, news filters, medicine cart and lab cart.
     * Only the wall request drives the refresh spinner, and only the medicine cart request shows a
     * retry snackbar.
     */
    override fun onRetry() {
        setRefreshingDelayed(true)
        // On success walls are sorted ascending by rank, e.g. ranks 3, 1, 2 display as 1, 2, 3.
        repository.wall.getWall()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithManager(
                this,
                {
                    // On wall failure the spinner stops, carousels are cleared and walls fall back
                    // to a single Articles wall of rank 1 with no order, refill or offer data.
                    setRefreshingDelayed(false)
                    wallAdapter.carousels = emptyList()
                    wallAdapter.walls = (
                        listOf(
                            Wall(
                                type = WallType.ARTICLE.name,
                                title = "Articles",
                                rank = 1,
                                boardType = WallDataOrientation.horizontal,
                                orderData = null,
                                refillData = null,
                                offerData = null
                            )
                        )
                    )
                    Timber.e(it, "Error in fetching wall details")
                },
                onNext = {
                    setRefreshingDelayed(false)
                    wallAdapter.walls = it.sortedBy { e -> e.rank }
                }
            )
        // Carousel errors are only logged, so the previous carousels stay unless the wall failure
        // branch has cleared them.
        repository.wall.getWallCarousel()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithManager(
                this,
                {
                    Timber.e(it, "Error in wall carousel")
                },
                onNext = {
                    wallAdapter.carousels = it
                }
            )
        repository.nova.getFilters()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithManager(
                this,
                { Timber.e(it, "Failed to fetch tags from nova") },
                onNext = { wallAdapter.tags = it }
            )

        // Failure shows an indefinite snackbar whose action logs HOME_TRY_AGAIN and reruns all of
        // onRetry; a later success dismisses it if it is still shown.
        repository.cart.refreshCart()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithManager(
                this,
                {
                    val refreshLayout = swipeRefresh
                    // Each failure replaces the stored reference, so only the newest snackbar can
                    // be dismissed by a later success.
                    snackbar =
                        Snackbar.make(
                            refreshLayout,
                            getString(R.string.home_screen_fetch_fail),
                            Snackbar.LENGTH_INDEFINITE
                        ).also { snack ->
                            snack.setAction(getString(R.string.try_again)) {
                                analytics.logSimpleEvent("HOME_TRY_AGAIN")
                                onRetry()
                            }
                        }
                    snackbar?.show()
                    Timber.e(it, "Error in refreshing cart")
                },
                onNext = {
                    snackbar?.let {
                        if (it.isShown) {
                            it.dismiss()
                        }
                    }
                }
            )

        // The lab cart refresh discards both results and errors; it uses applySchedulers with the
        // injected provider and is added to disposables instead of going through
        // subscribeWithManager.
        repository.lab
            .refreshCart()
            .applySchedulers(scheduler)
            .subscribeBy(onError = {}, onNext = {})
            .addTo(disposables)
    }
}
