/*
 * Runs the lab search screen: a free-text search fills a paged results list, and a landing list
 * shows popular labs and categories while the search box is empty. onCreate reads the analytics
 * flow, gets the view model, wires the adapters and observers in setupViews, starts the patient,
 * lab and category loads, and subscribes to the cart stream to update the badge and the results
 * adapter. Tapping add on either list opens SelectLabPatientFragment when the customer is
 * authenticated. Otherwise it stores the item and opens registration, and onActivityResult reopens
 * the picker for that item once login returns. setupViews must run after viewModel is assigned and
 * before the cart subscription, because both use viewModel and labsAdapter.
 */
package com.galvino.launch.ui.order.labs.search

import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.squareup.moshi.Moshi

import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.analytics.AnalyticsTracker.LabEvent
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.persistence.Patient
import com.galvino.launch.events.AppAction
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.ui.auth.register.RegisterActivity
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.common.OrientedSpacingDecoration
import com.galvino.launch.ui.deeplink.AppDeepLink
import com.galvino.launch.ui.deeplink.WebDeepLink
import com.galvino.launch.ui.order.labs.cart.LabCartActivity
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.schedulers.SchedulerProvider
import com.galvino.launch.utility.view.HideKeyboardRunnable
import com.galvino.launch.utility.view.addFragment
import com.galvino.launch.utility.view.addTextChangedCallbacks
import com.galvino.launch.utility.view.debouncedTextChanges
import com.galvino.launch.utility.view.applySchedulers
import com.galvino.launch.utility.view.getViewModel
import com.galvino.launch.utility.view.observe
import com.galvino.launch.utility.view.postDelayed2
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.tintWithColorRes
import kotlinx.android.synthetic.main.activity_search_labs.*
import io.reactivex.disposables.Disposable
import timber.log.Timber

import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Registered under "search-lab" by both deep-link annotations; only the FLOW extra is read, so an
 * intent without it falls back to FL_UNKNOWN.
 */
@AppDeepLink("search-lab")
@WebDeepLink("search-lab")
class SearchLabsActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var prefUtil: AppPreferences

    @Inject
    lateinit var moshi: Moshi

    @Inject
    lateinit var scheduler: SchedulerProvider

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var bus: StickyEventBus<Any>

    /**
     * Assigned in setupViews; the cart subscription in onCreate writes its items, so setupViews
     * has to run first.
     */
    lateinit var labsAdapter: LabItemAdapter

    /**
     * Filled by the labItems and categories observers; shown whenever the search text is empty.
     */
    lateinit var landingSearchLabAdapter: LabSearchAdapter

    /**
     * Replaced on each successful patients load; the picker fragments read viewModel.patients
     * directly instead of this copy.
     */
    private var patients = emptyList<Patient>()

    /**
     * Stays false until patients load successfully, and goes back to false on ERROR or LOADING;
     * passed to every SelectLabPatientFragment.
     */
    private var showPatientPicker: Boolean = false

    /**
     * Item the user tried to add while logged out, kept so onActivityResult can open the picker
     * for it after login.
     */
    private var selectedItem: CartItem? = null

    private var flow = AnalyticsTracker.FlowType.FL_UNKNOWN

    private lateinit var viewModel: SearchLabsViewModel

    private var cartDisposable: Disposable? = null

    companion object {
        /**
         * Stores the flow by enum name; onCreate rebuilds it with valueOf, so the name must be an
         * existing FlowType constant.
         */
        fun createIntent(context: Context, flow: AnalyticsTracker.FlowType): Intent =
                Intent(context, SearchLabsActivity::class.java).apply {
                    this.putExtra("FLOW", flow.name)
                }
    }

    /**
     * Hides the keyboard through a zero-delay post, which runs after the current message, then
     * starts registration with request code 1001, which is the code onActivityResult checks for.
     */
    private fun requireLogin(item: CartItem) {
        trackAnalytics(LabEvent.LAB_USER_NOT_LOGGED_IN.name)
        selectedItem = item
        Handler().postDelayed(HideKeyboardRunnable(this), 0)
        startActivityForResult(
                RegisterActivity.createIntent(
                        context = this,
                        registerFromLabCart = true,
                        flow = AnalyticsTracker.FlowType.FL_UNKNOWN
                ),
                1001 // request code of the login screen
        )
    }

    /**
     * LOADING shows only the status text; SUCCESS chooses among three layouts by search text and
     * data; ERROR hides both results and status; a null response falls through to the empty else.
     */
    private fun renderSearchStatus(searchStatus: Response<List<CartItem>>?) {
        when (searchStatus?.status) {
            Response.ViewState.LOADING -> tvSearchLabsStatus.setVisibleOrGone(true)
            Response.ViewState.SUCCESS -> {
                when {
                    // An empty field wins over any data: if the user clears the box while a
                    // request is in flight, the late result still shows the landing list.
                    etSearchLabs.text.isNullOrEmpty() -> {
                        // No lab is being searched here
                        setRvLabsVisible(false)
                        tvSearchLabsStatus.setVisibleOrGone(false)
                        rvLabsLanding.setVisibleOrGone(true)
                    }
                    searchStatus.data.isNullOrEmpty() -> {
                        //if the lab search is empty
                        rvLabs.setVisibleOrGone(false)
                        tvSearchLabsStatus.setVisibleOrGone(true)
                        tvSearchLabsStatus.text = getString(R.string.search_lab_screen_no_lab)
                    }
                    else -> {
                        //list the labs that we have searched here
                        setRvLabsVisible(true)
                        tvSearchLabsStatus.setVisibleOrGone(false)
                    }
                }
            }
            // The landing list is not shown here; retrying goes through the constructor lambda of
            // labsAdapter, which calls viewModel.retryLabs.
            Response.ViewState.ERROR -> {
                setRvLabsVisible(false)
                tvSearchLabsStatus.setVisibleOrGone(false)
            }
            else -> {}
        } // end when(searchStatus?.status)
    }

    /**
     * Each event is logged twice, once plain and once tagged with the current flow.
     */
    private fun trackAnalytics(eventName: String) {
        analytics.logSimpleEvent(eventName)
        analytics.logFlowEvent(eventName, flow)
    }

    private fun setRvLabsVisible(visible: Boolean) = rvLabs.setVisibleOrGone(visible)

    private fun setupViews() {
        labsAdapter = LabItemAdapter(this) {
            viewModel.retryLabs()
        }

        labsAdapter.onItemAddClick = { item ->
            trackAnalytics(LabEvent.LAB_ADD_FROM_SEARCH.name)
            if (prefUtil.customerAuthenticated) {
                // The picker gets a copy of the loaded patients, or an empty list if none have
                // loaded yet, together with showPatientPicker.
                SelectLabPatientFragment
                        .newInstance(item, ArrayList(viewModel.patients.value?.data ?: emptyList()), showPatientPicker, false, 0L)
                        .apply {
                            show(supportFragmentManager, SelectLabPatientFragment::class.java.canonicalName)
                        }
            } else {
                requireLogin(item)
            }
        }

        with(rvLabs) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = labsAdapter
            addItemDecoration(OrientedSpacingDecoration(context))
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            setOnTouchListener { _, _ ->
                // hide the keyboard while the results are touched
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(windowToken, 0)
                // Returning false leaves the touch unconsumed, so the list still scrolls after the
                // keyboard is hidden.
                false
            }
        }

        landingSearchLabAdapter = LabSearchAdapter()
        landingSearchLabAdapter.onItemAddClick = { cartItem ->
            trackAnalytics(LabEvent.LAB_ADD_FROM_POPULAR.name)
            if (prefUtil.customerAuthenticated) {
                // Same path as the search list's add handler; only the logged event differs.
                SelectLabPatientFragment
                        .newInstance(cartItem, ArrayList(viewModel.patients.value?.data ?: emptyList()), showPatientPicker, false, 0L)
                        .apply {
                            show(supportFragmentManager, SelectLabPatientFragment::class.java.canonicalName)
                        }

            } else {
                requireLogin(cartItem)
            }
        }

        // Opens the full popular list and passes on this screen's flow.
        landingSearchLabAdapter.onViewAllClick = {
            trackAnalytics(LabEvent.LAB_POPLR_VIEW_ALL.name)
            startActivity(PopularLabsActivity.createIntent(this, flow))
        }

        with(rvLabsLanding) {
            layoutManager = LinearLayoutManager(context)
            adapter = landingSearchLabAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // space below each item of the landing list
                    outRect.bottom = (8 * resources.displayMetrics.density).toInt()
                }
            })
        }

        // The initial load drives screen visibility, while later page states go to the adapter's
        // footer state.
        observe(viewModel.labInitialLoad) { networkState ->
            renderSearchStatus(networkState)
        }

        observe(viewModel.labNetworkState) { networkState ->
            labsAdapter.setNetworkState(networkState)
        }

        // A page is submitted only while text is present, so a page that arrives after the box is
        // cleared is dropped and the landing list is restored.
        observe(viewModel.labPagedList) { pagedMedicines ->
            if (etSearchLabs.text.isNullOrEmpty()) {
                // No lab is being searched here
                setRvLabsVisible(false)
                tvSearchLabsStatus.setVisibleOrGone(false)
                rvLabsLanding.setVisibleOrGone(true)
            } else {
                labsAdapter.submitList(pagedMedicines)
            }
        }

        observe(viewModel.labItems) { searchList ->
            when (searchList?.status) {
                // Only SUCCESS with non-null data replaces the landing items; LOADING and ERROR
                // keep what is already shown.
                Response.ViewState.SUCCESS -> {
                    searchList.data?.let {
                        landingSearchLabAdapter.cartItems = it
                    }
                }
                else -> {
                    // Do Nothing
                }
            }
        }

        observe(viewModel.categories) { categoryList ->
            when (categoryList?.status) {
                Response.ViewState.SUCCESS -> {
                    categoryList.data?.let { landingSearchLabAdapter.categories = it }
                }
                else -> {
                    // Do nothing
                }
            }
        }

        observe(viewModel.patients) { patientsList ->
            when (patientsList?.status) {

                Response.ViewState.ERROR, Response.ViewState.LOADING -> {
                    showPatientPicker = false
                }

                // A SUCCESS with null data still enables the picker, with an empty patient list.
                Response.ViewState.SUCCESS -> {
                    patients = patientsList.data ?: emptyList()
                    showPatientPicker = true // Allow the user to choose Patients
                }
                else -> {}
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results and results with no data intent are ignored entirely; super is still
        // called in every case.
        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            if (requestCode == 1001) {
                // After the login screen returns, the stored item's picker is added and
                // RELOAD_HOME is posted on the sticky bus.
                postDelayed2 {
                    selectedItem?.let { item ->
                        SelectLabPatientFragment
                                .newInstance(item, ArrayList(viewModel.patients.value?.data ?: emptyList()), showPatientPicker, false, 0L)
                                .addFragment(supportFragmentManager)
                    }
                    bus.post(AppAction.RELOAD_HOME)
                }

            } else {
                // Any other request code is forwarded by hand to each attached fragment.
                supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The keyboard hide is posted before super handles back, so it runs on a later message.
        Handler().postDelayed(HideKeyboardRunnable(this), 0)
        super.onBackPressed()
    }

    override fun onDestroy() {
        cartDisposable?.dispose()
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_labs)
        // valueOf throws IllegalArgumentException for an unknown name; a missing extra defaults to
        // FL_UNKNOWN.
        flow = AnalyticsTracker.FlowType.valueOf(intent.getStringExtra("FLOW") ?: AnalyticsTracker.FlowType.FL_UNKNOWN.name)
        // Must come before setupViews, whose lambdas and observers use viewModel.
        viewModel = getViewModel(SearchLabsViewModel::class.java, viewModelFactory)
        setupViews()
        viewModel.loadPatients()
        viewModel.loadLabs()
        viewModel.loadCategories()
        // distinctUntilChanged skips equal consecutive cart emissions; errors are only logged, and
        // the stream is not resubscribed.
        cartDisposable = repository
                .lab.observeCart()
                .distinctUntilChanged()
                .applySchedulers(scheduler)
                .subscribe({
                    // The badge counts cart entries, or 0 when the value or its item list is null;
                    // the same list is then given to labsAdapter.
                    ivCart.setCartCount(it.value?.item?.size ?: 0)

                    labsAdapter.items = it.value?.item ?: emptyList()
                }, { Timber.e(it) }, {})

        tvSearchLabsStatus.setVisibleOrGone(false)
        pbSearchLabs.indeterminateDrawable.tintWithColorRes(this, R.color.colorGrayish)
        ivCart.setCartIconColor(ContextCompat.getColor(this, R.color.colorGreyishBrown))

        try {
            // Returning null keeps the typed text unchanged; otherwise only the allowed characters
            // are inserted, so pasting "cbc-2" becomes "cbc2".
            etSearchLabs.filters = arrayOf(
                    InputFilter { source, start, end, _, _, _ ->
                        // accept only letters, digits and spaces
                        val typed = source.subSequence(start, end)
                        val accepted = typed.filter { it.isLetterOrDigit() || it.isWhitespace() }
                        if (accepted.length == typed.length) null else accepted
                    }
            )

            // Blank input is dropped, and the 500 ms debounce turns fast typing of "cbc" into one
            // search; startWith is added after the filters, so the current text, even an empty
            // string, is searched right away.
            etSearchLabs
                    .debouncedTextChanges(0)
                    .filter { it.isNotBlank() }
                    .map { it.toString() }
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .filter { it.isNotEmpty() }
                    .startWith(etSearchLabs.text.toString())
                    .applySchedulers(scheduler)
                    .subscribe({ keyword ->
                        viewModel.search(keyword)
                    }, { Timber.e(it) }, {})

            // Runs on every edit, before the debounced search, so the results area and loading
            // text switch at once; clearing the box is handled only here, because blank text never
            // reaches search.
            etSearchLabs.addTextChangedCallbacks(
                    afterTextChange = { editable ->
                        if (editable.isNullOrBlank()) {
                            setRvLabsVisible(false)
                            tvSearchLabsStatus.setVisibleOrGone(false)
                            rvLabsLanding.setVisibleOrGone(true)
                        } else {
                            setRvLabsVisible(true)
                            tvSearchLabsStatus.setVisibleOrGone(true)

                            tvSearchLabsStatus.text = getString(
                                    R.string.search_medicine_loading,
                                    editable
                            )
                            rvLabsLanding.setVisibleOrGone(false)
                        }
                    }
            )
        } catch (e: Exception) {
            // Any exception while wiring the search box is logged, and the click listeners below
            // are still set.
            Timber.e(e, "Edit-text not initialised crash")
        }

        ivClear.setOnClickListener {
            trackAnalytics(LabEvent.LAB_SEARCH_CLEAR.name)
            setRvLabsVisible(false)
            tvSearchLabsStatus.setVisibleOrGone(false)
            // Setting empty text triggers the blank branch of afterTextChange, which brings back
            // the landing list.
            etSearchLabs.setText("")
        }

        ivBackArrow.setOnClickListener {
            onBackPressed()
        }

        ivCart.setOnClickListener {
            trackAnalytics(LabEvent.LAB_CART.name)
            startActivity(LabCartActivity.createIntent(this).apply {
                // REORDER_TO_FRONT brings an existing cart activity forward instead of stacking a
                // new one.
                this.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                this.putExtra("FLOW", flow.name)
            })
        }

        cvContinueToCart.setOnClickListener {
            trackAnalytics(LabEvent.LAB_CART.name)
            // Same cart navigation as the cart icon, reached from the continue button.
            startActivity(LabCartActivity.createIntent(this).apply {
                this.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                this.putExtra("FLOW", flow.name)
            })
        }
    }
}
