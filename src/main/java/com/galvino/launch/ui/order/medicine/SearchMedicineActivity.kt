/*
 * Runs a medicine search screen that searches as the user types. Text changes in the search box
 * are debounced and passed to the view model, and its search results, network state and
 * initial-load state fill the list adapter and switch the list and a status line on or off. The
 * cart state from the view model fills the adapter's cart items and the cart badge. onStart
 * reloads the cart and subscribes to the event bus, so a pincode update reruns the current search.
 * The cart icon and the bottom card either open the cart and finish, when the screen was launched
 * from home, or go back.
 */
package com.galvino.launch.ui.order.medicine

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.InputFilter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.analytics.AnalyticsTracker.FlowType
import com.galvino.launch.data.api.Api
import com.galvino.launch.data.models.Response
import com.galvino.launch.events.AppAction
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.common.CartView
import com.galvino.launch.ui.common.ElevationCardView
import com.galvino.launch.ui.deeplink.AppDeepLink
import com.galvino.launch.ui.deeplink.WebDeepLink
import com.galvino.launch.ui.order.cart.CartActivity
import com.galvino.launch.utility.schedulers.SchedulerProvider
import com.galvino.launch.utility.view.EditTextFlow
import com.galvino.launch.utility.view.HideKeyboardRunnable
import com.galvino.launch.utility.view.ShowKeyboardRunnable
import com.galvino.launch.utility.view.addTextChangedCallbacks
import com.galvino.launch.utility.view.applySchedulers
import com.galvino.launch.utility.view.getViewModel
import com.galvino.launch.utility.view.observe
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.textChanges
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AppDeepLink("search_medicine")
@WebDeepLink("search_medicine")
class SearchMedicineActivity : BaseActivity() {

    /**
     * Builds the intent that onCreate reads. The flow travels as its enum name so that onCreate
     * can turn it back into a FlowType with valueOf, and both extra keys must match the ones read
     * there.
     */
    companion object Launcher {
        fun createIntent(
                context: Context,
                fromHome: Boolean,
                flow: FlowType): Intent {
            return Intent(context, SearchMedicineActivity::class.java).apply {
                putExtra("ARG_FROM_HOME", fromHome)
                putExtra("FLOW", flow.name)
            }
        }
    }

    @Inject
    lateinit var api: Api

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var bus: StickyEventBus<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var scheduler: SchedulerProvider

    private lateinit var viewModel: SearchMedicineViewModel

    private lateinit var adapter: MedicineAdapter

    /**
     * Holds only the event-bus subscription made in onStart. It is disposed before each new
     * subscription and again in onDestroy.
     */
    private var subscription: Disposable? = null

    /**
     * Both fields start as a non-home, unknown flow, which is also what a deep-link launch forces.
     */
    private var fromHome = false
    private var flow = FlowType.FL_UNKNOWN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_medicine)

        // A deep-link launch ignores the extras from createIntent. In the other case FLOW must
        // hold the exact name of a FlowType constant, because valueOf throws for any other string.
        when (intent.getBooleanExtra("is_deep_link_flag", false)) {
            true -> {
                fromHome = false
                flow = FlowType.FL_UNKNOWN
            }
            false -> {
                fromHome = intent.getBooleanExtra("ARG_FROM_HOME", false)
                flow = FlowType.valueOf(intent.getStringExtra("FLOW"))
            }
        }

        // Must be assigned before the observers below are registered and before onStart calls
        // loadCart.
        viewModel = getViewModel(SearchMedicineViewModel::class.java, viewModelFactory)

        // The trailing lambda gives the adapter a retry callback that forwards to the view model.
        adapter = MedicineAdapter(repository, preferences, this) {
            viewModel.retry()
        }

        findViewById<RecyclerView>(R.id.rvMedicines).apply {
            layoutManager = LinearLayoutManager(this@SearchMedicineActivity)
            // A vertical divider matches the LinearLayoutManager, which lays rows out vertically
            // by default.
            addItemDecoration(DividerDecoration(this, context, DividerItemDecoration.VERTICAL))
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = this@SearchMedicineActivity.adapter
            setOnTouchListener(HideKeyboardOnTouch(this))
        }

        findViewById<CartView>(R.id.ivCart).setCartIconColor(ContextCompat.getColor(this, R.color.colorGreyishBrown))

        // Any exception while wiring the search box is logged and swallowed, so the rest of the
        // screen still gets set up. startWith sits after the blank filter, so the current text is
        // searched at once, even when it is empty. After that, typing searches only after 500 ms
        // without a change: typing "para" quickly sends a single search for "para".
        try {
            // Characters other than letters, digits, space and hyphen are stripped before they
            // reach the box.
            findViewById<EditText>(R.id.etSearchMedicine).filters = arrayOf<InputFilter>(SpecialCharFilter)

            // after-change events only, mapped to the query, debounced, blank queries dropped,
            // starting with the current text
            findViewById<EditText>(R.id.etSearchMedicine)
                    .textChanges()
                    .filter { it.type == EditTextFlow.TextChangeType.AFTER }
                    .map { it.query }
                    .debounce(500L, TimeUnit.MILLISECONDS)
                    .filter { it.trim().isNotEmpty() }
                    .startWith(Flowable.just(findViewById<EditText>(R.id.etSearchMedicine).text.toString()))
                    .applySchedulers(scheduler)
                    .subscribeBy(onError = { Timber.e(it, "Error in edittext stream") },
                            onNext = { viewModel.search(it) })

            // Runs on every change with no debounce. Blank text hides both the list and the status
            // line. Any other text shows the loading message with the typed text, until the
            // initialLoad observer replaces it.
            findViewById<EditText>(R.id.etSearchMedicine).addTextChangedCallbacks { s ->
                if (s.isNullOrBlank()) {
                    findViewById<RecyclerView>(R.id.rvMedicines).setVisibleOrGone(false)
                    findViewById<TextView>(R.id.tvSearchMedicineStatus).setVisibleOrGone(false)
                } else {
                    findViewById<TextView>(R.id.tvSearchMedicineStatus).apply {
                        setVisibleOrGone(true)
                        setText(getString(R.string.search_medicine_loading, s))
                    }
                }
            }
        } catch (exception: Exception) {
            Timber.e(exception, "Edit-text not initialised crash")
        }

        // Clearing the text fires the callback above, which hides the list and the status line.
        // The stream drops the blank query, so no search is sent.
        findViewById<ImageView>(R.id.ivClear).setOnClickListener {
            analytics.logSimpleEvent("SEARCH_CLEAR_MEDICINE")
            findViewById<EditText>(R.id.etSearchMedicine).setText("")
        }

        // From home, the cart opens and this screen finishes, so back does not return here.
        // Otherwise the screen goes back through onBackPressed, which fades the controls.
        findViewById<ElevationCardView>(R.id.cvContinueToCart).setOnClickListener {
            analytics.apply {
                logSimpleEvent("SEARCH_CART_BOTTOM")
                logFlowEvent("SEARCH_CART_BOTTOM", flow)
            }

            if (fromHome) {
                startActivity(CartActivity.CartLauncher.createIntent(
                        this,
                        flow = flow))
                finish()
            } else {
                onBackPressed()
            }
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }

        // Same branching as the bottom card, but only the home path logs a flow event and
        // explicitly hides the keyboard before leaving.
        findViewById<CartView>(R.id.ivCart).setOnClickListener {
            if (fromHome) {
                analytics.apply {
                    logSimpleEvent("SEARCH_HOME_CART_TOP")
                    logFlowEvent("SEARCH_HOME_CART_TOP", flow)
                }

                // A zero delay still defers the keyboard hide until the current click handling on
                // the main looper has finished.
                Handler().postDelayed(HideKeyboardRunnable(this), 0L)

                startActivity(CartActivity.CartLauncher.createIntent(
                        this,
                        flow = flow))
                finish()
            } else {
                analytics.logSimpleEvent("SEARCH_CART_TOP")
                onBackPressed()
            }
        }

        // LOADING and ERROR leave the cart as it is. SUCCESS with null data clears the adapter's
        // cart items and sets the badge to 0.
        observe(viewModel.cartState) {
            it?.apply {
                when (status) {
                    Response.ViewState.LOADING -> {
                    }
                    Response.ViewState.SUCCESS -> {
                        adapter.cartItems = data ?: emptyList()
                        findViewById<CartView>(R.id.ivCart).setCartCount(data?.size ?: 0)
                    }
                    Response.ViewState.ERROR -> {
                    }
                }
            }
        }

        // Results that arrive after the box has been emptied are not shown. The list and the
        // status line are hidden instead, so a reply to an old query cannot reappear over a blank
        // box.
        observe(viewModel.searchResults) {
            if (findViewById<EditText>(R.id.etSearchMedicine).text.isNullOrEmpty()) {
                findViewById<RecyclerView>(R.id.rvMedicines).setVisibleOrGone(false)
                findViewById<TextView>(R.id.tvSearchMedicineStatus).setVisibleOrGone(false)
            } else {
                adapter.submitList(it)
            }
        }

        // The per-page network state is forwarded to the adapter.
        observe(viewModel.networkState()) {
            adapter.setNetworkState(it)
        }

        // Decides between the list and the status line. With an empty box, both stay hidden. A
        // query that returns no rows shows the list and the default-medicine text. A query with
        // rows shows the list and hides the status line.
        observe(viewModel.initialLoad()) {
            when (it?.status) {
                Response.ViewState.LOADING -> {
                    findViewById<TextView>(R.id.tvSearchMedicineStatus).setVisibleOrGone(true)
                }
                Response.ViewState.SUCCESS -> {
                    if (findViewById<EditText>(R.id.etSearchMedicine).text.isNullOrEmpty()) {
                        findViewById<RecyclerView>(R.id.rvMedicines).setVisibleOrGone(false)
                    } else {
                        if (it?.data.isNullOrEmpty()) {
                            findViewById<RecyclerView>(R.id.rvMedicines).setVisibleOrGone(true)
                            findViewById<TextView>(R.id.tvSearchMedicineStatus).apply {
                                setVisibleOrGone(true)
                                setText(getString(R.string.search_medicine_default_medicine))
                            }
                            // The early return skips the setVisibleOrGone(false) below, so the status keeps
                            // the default-medicine text.
                            return@observe
                        }
                        findViewById<RecyclerView>(R.id.rvMedicines).setVisibleOrGone(true)
                    }
                    findViewById<TextView>(R.id.tvSearchMedicineStatus).setVisibleOrGone(false)
                }
                // Hides the list and shows the error message in the status line. The error is also
                // logged to analytics.
                Response.ViewState.ERROR -> {
                    analytics.logSimpleEvent("SEARCH_RESULT_ERROR")
                    findViewById<RecyclerView>(R.id.rvMedicines).setVisibleOrGone(false)
                    findViewById<TextView>(R.id.tvSearchMedicineStatus).apply {
                        setVisibleOrGone(true)
                        setText(getString(R.string.search_medicine_error))
                    }
                }
                else -> {}
            }
        }

        // The keyboard request runs 500 ms later on the main looper. By then the focus request on
        // the next line has already been made.
        Handler().postDelayed(ShowKeyboardRunnable(this), 500L)
        findViewById<EditText>(R.id.etSearchMedicine).requestFocus()
    }

    /**
     * Hides the keyboard, then fades four controls. With isStart true each control jumps to alpha
     * 0 and fades in over 1000 ms. With false it fades from 1 to 0 over 200 ms. Each view gets its
     * own AnimatorSet holding one animator.
     */
    private fun animateCartViews(isStart: Boolean) {
        Handler().postDelayed(HideKeyboardRunnable(this), 0)

        listOf(
                findViewById<CartView>(R.id.ivCart),
                findViewById<ImageView>(R.id.ivClear),
                findViewById<ImageView>(R.id.ivBack),
                findViewById<ElevationCardView>(R.id.cvContinueToCart))
                .forEach { view ->
                    val duration = if (isStart) 1000L else 200L

                    view.alpha = if (isStart) 0f else 1f

                    val fadeAnim = ObjectAnimator.ofFloat(view, "alpha", if (isStart) 1f else 0f).apply {
                        this.duration = duration
                    }

                    AnimatorSet().apply {
                        playTogether(fadeAnim)
                        start()
                    }
                }

    }

    /**
     * The back arrow and both cart buttons on the non-home path end up here, so each of them hides
     * the keyboard and starts the fade before the activity goes back.
     */
    override fun onBackPressed() {
        animateCartViews(false)
        super.onBackPressed()
    }

    /**
     * The subscription is still null if onStart never ran.
     */
    override fun onDestroy() {
        super.onDestroy()

        subscription?.let { it.dispose() }
    }

    /**
     * The cart is reloaded each time the screen becomes visible, so the badge and the adapter's
     * cart items reflect changes made on other screens. The old subscription is disposed first, so
     * repeated onStart calls keep a single subscription.
     */
    override fun onStart() {
        super.onStart()

        viewModel.loadCart()

        subscription?.dispose()
        subscription = bus.observeOfType(AppAction::class)
                .subscribeBy(onNext = {
                    when (it) {
                        // Reruns the search straight away with the current text, even when it is
                        // blank. This skips both the 500 ms debounce and the blank filter of the
                        // text stream.
                        AppAction.ACTION_UPDATE_PINCODE -> {
                            findViewById<EditText>(R.id.etSearchMedicine)
                                    .let { viewModel.search(it.text.toString()) }
                        }
                        else -> {}
                    }
                })
    }
}
