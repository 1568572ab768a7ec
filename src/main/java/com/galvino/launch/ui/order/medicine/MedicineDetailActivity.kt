/*
 * Shows the detail screen for one medicine, identified by a slug from either a deep link or an
 * explicit intent extra. The view model loads the detail for that slug and the saved pincode. Each
 * successful result fills the header, price, delivery and availability views, and rebuilds the
 * four section tabs over the content list. A second cart stream drives the cart badge and the
 * quantity counter. Counter changes flow back into the view model as cart additions. A
 * pincode-update event from the sticky bus triggers a reload, which runs the same binding again.
 */
package com.galvino.launch.ui.order.medicine

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.analytics.AnalyticsTracker.MedicineDetailEvent
import com.galvino.launch.analytics.AnalyticsTracker.MedicineDetailEvents
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.MedicineDetail
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.viewModels.ViewModelFactory
import com.galvino.launch.events.AppAction
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.deeplink.AppDeepLink
import com.galvino.launch.ui.deeplink.WebDeepLink
import com.galvino.launch.ui.location.SelectLocationActivity
import com.galvino.launch.ui.order.cart.CartActivity
import com.galvino.launch.utility.view.HideKeyboardRunnable
import com.galvino.launch.utility.view.addScrollListener
import com.galvino.launch.utility.view.addTabSelectionCallbacks
import com.galvino.launch.utility.view.getViewModel
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.smoothScrollToPosition
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_medicine_detail.*
import javax.inject.Inject

/**
 * The {product-slug-url} path segment in both routes is the key that onCreate reads back as
 * DEEP_LINK_KEY_SLUG.
 */
@AppDeepLink("product/{product-slug-url}")
@WebDeepLink("product/{product-slug-url}")
class MedicineDetailActivity : BaseActivity() {


    /**
     * Supplies the factory that getViewModel uses to build MedicineDetailViewModel in onCreate.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var viewModel: MedicineDetailViewModel
    /**
     * Assigned once in onCreate and reused by the pincode-update reload in onStart.
     */
    private lateinit var slug: String

    /**
     * Holds the current bus subscription so that each onStart, and finally onDestroy, can release
     * it.
     */
    private var disposable: Disposable? = null

    /**
     * Set true only by a user drag and reset on every tab selection, so the scroll listener moves
     * tabs only after the user scrolls the list by hand.
     */
    var isScrolling = false

    private lateinit var medicineAdapter: MedicineDetailAdapter
    private lateinit var diseasesAdapter: DiseaseAdapter
    private lateinit var drugAdapter: DrugAdapter
    /**
     * Null until the first successful load. The counter, location and cart callbacks read it, so
     * they do nothing useful before that load.
     */
    private var detail: MedicineDetail? = null

    /**
     * Sticky event source watched in onStart for AppAction values.
     */
    @Inject
    lateinit var bus: StickyEventBus<Any>

    /**
     * Rebuilds the four section tabs from the current detail. It must run after detail is
     * assigned, because both the section offsets and the empty-state choice read it.
     */
    private fun setupTabs() {
        with(tabLayout) {
            removeAllTabs()
            val titles = listOf(
                    getString(R.string.uses),
                    getString(R.string.side_effects),
                    getString(R.string.how_it_works),
                    getString(R.string.precautions))
            val icons = listOf(
                    R.drawable.ic_bowl,
                    R.drawable.ic_pills_1,
                    R.drawable.ic_antibiotic,
                    R.drawable.ic_precautions)

            // Each tab gets a custom TextView whose title and top icon come from the same index in
            // titles and icons.
            repeat(4) {
                addTab(newTab())
                val customTab = LayoutInflater.from(this@MedicineDetailActivity).inflate(R.layout.layout_medicine_detail_tab, null) as TextView
                customTab.text = titles[it]
                customTab.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(customTab.context, icons[it]), null, null)
                getTabAt(it)?.setCustomView(customTab)
            }

            // Tab and scroll syncing are wired only when there is at least one use; otherwise the
            // content area shows the empty state instead.
            if (detail?.uses?.isNotEmpty() == true) {
                val usesSize = if (detail?.uses != null && detail?.uses!!.isNotEmpty()) detail?.uses?.size ?: 0 else 0
                val sideEffectSize = usesSize + (if (detail?.sideEffects != null) detail?.sideEffects?.size ?: 0 else 0)
                // These are running totals: with 3 uses, 2 side effects and 4 how-it-works rows,
                // they are 3, 5 and 9, so tabs 1 to 3 scroll to rows 4, 7 and 12.
                val howToWorkSize = sideEffectSize + if (detail?.howItWorks != null) detail?.howItWorks?.size ?: 0 else 0
                // Section start positions include one extra row per preceding tab
                addTabSelectionCallbacks(onTabSelect = {
                    isScrolling = false
                    val position = when (it?.position) {
                        0 -> 0 + it!!.position
                        1 -> usesSize + it!!.position
                        2 -> sideEffectSize + it!!.position
                        3 -> howToWorkSize + it!!.position
                        else -> 0
                    }
                    rvContent.smoothScrollToPosition(this@MedicineDetailActivity, position)
                })

                // The list drives the tabs in the opposite direction: a drag sets isScrolling, and
                // later scroll callbacks compare the first visible row with each section start.
                rvContent.addScrollListener(onScrollStateChange = { _, newState ->
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        isScrolling = true
                    }
                }, onScroll = { recyclerView, _, _ ->
                    if (isScrolling) {
                        val linearLayoutManager = recyclerView?.layoutManager as LinearLayoutManager
                        val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                        // The match is exact. With the totals 3, 5 and 9, only first-visible rows
                        // 0, 4, 7 and 12 select a tab; any row in between leaves the current tab
                        // unchanged.
                        when (firstVisibleItemPosition) {
                            0 -> {
                                this.getTabAt(0)?.select()
                            }
                            usesSize + 1 -> {
                                this.getTabAt(1)?.select()
                            }
                            sideEffectSize + 2 -> {
                                this.getTabAt(2)?.select()
                            }
                            howToWorkSize + 3 -> {
                                this.getTabAt(3)?.select()
                            }
                        }
                    }
                })
            } else {
                // When there are no uses, the list is never handed the detail, and the content
                // container shows the empty illustration with a blank subtitle.
                pclContent.setPadding(0,236,0,0)
                pclContent.showEmpty(R.drawable.ic_detail_empty, getString(R.string.medicine_content_empty_title), "")
            }
        }
    }

    companion object {
        private const val ARG_SLUG = "ARG_SLUG"
        /**
         * Boolean extra that decides whether onCreate reads the slug from the deep-link key or
         * from ARG_SLUG.
         */
        private const val IS_DEEP_LINK = "is_deep_link_flag"
        private const val DEEP_LINK_KEY_SLUG = "product-slug-url"

        /**
         * Builds an explicit launch for a known slug. IS_DEEP_LINK is not set, so onCreate reads
         * the slug back from ARG_SLUG.
         */
        fun newIntent(context: Context, slug: String): Intent {
            val intent = Intent(context, MedicineDetailActivity::class.java)
            intent.putExtra(ARG_SLUG, slug)
            return intent
        }
    }

    @Inject
    lateinit var analytics: AnalyticsTracker

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_medicine_detail)

        // For deep links, a missing slug becomes an empty string through orEmpty. The explicit
        // path takes whatever was stored under ARG_SLUG.
        slug = when {
            intent.getBooleanExtra(IS_DEEP_LINK, false) -> intent?.extras?.getString(Companion.DEEP_LINK_KEY_SLUG).orEmpty()
            else -> intent.getStringExtra(ARG_SLUG)
        }

        medicineAdapter = MedicineDetailAdapter(this)
        drugAdapter = DrugAdapter()
        diseasesAdapter = DiseaseAdapter()

        with(rvContent) {
            layoutManager = LinearLayoutManager(context)
            adapter = medicineAdapter
        }

        with(rvDrug) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = drugAdapter
        }
        with(rvDiseases) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = diseasesAdapter
        }

        viewModel = getViewModel(MedicineDetailViewModel::class.java, viewModelFactory)

        with(ivCart) {
            setOnClickListener {
                analytics.logSimpleEvent(MedicineDetailEvent.MED_DTL_CART.name)
                startActivity(CartActivity.createIntent(this@MedicineDetailActivity, flow = AnalyticsTracker.FlowType.FL_UNKNOWN))
            }
        }

        with(ivBack) {
            setOnClickListener {
                analytics.logSimpleEvent(MedicineDetailEvent.MED_DTL_BACK.name)
                finish()
            }
        }

        with(counterView) {
            setCounterUpdateListener { quantity ->
                val maxAllowed = detail?.maxOrderQuantity ?: 100
                when {
                    quantity > maxAllowed -> Snackbar.make(rootLayout, getString(R.string.max_medicine_quantity_message), Snackbar.LENGTH_SHORT).show()
                    detail == null -> Unit
                    else -> viewModel.addToCart(CartItem.from(detail!!, quantity))
                }
            }

            // Opens location selection carrying a one-unit cart item for this medicine; nothing
            // opens before the detail has loaded.
            setAskLocationListener { value ->
                if (value) {
                    analytics.logSimpleEvent(MedicineDetailEvent.MED_ASK_LOCATION.name)
                    detail?.run {
                        startActivity(SelectLocationActivity.newIntent(this@MedicineDetailActivity, CartItem.from(this, 1), false))
                    }
                }
            }
        }

        ivCart.setCartIconColor(ContextCompat.getColor(this, R.color.colorGreyishBrown))
        // Opens location selection with no cart item, just to set or change the pincode.
        tvChange.setOnClickListener {
            analytics.logSimpleEvent(MedicineDetailEvent.MED_CHANGE_LOCATION.name)
            startActivity(Intent(SelectLocationActivity.newIntent(this, null, false)))
        }

        // Loading starts before the observer is attached; the observer then receives the current
        // state once this activity is started.
        viewModel.loadDetail(slug, preferences.pincode)
        viewModel.getDetailLiveData().observe(this, Observer {
            it?.apply {
                when (status) {
                    Response.ViewState.LOADING -> rootLayout.showLoading()
                    Response.ViewState.SUCCESS -> {
                        it.run {
                            data?.let {
                                detail = data
                                // data is already non-null inside let, so this return does not
                                // trigger for a null payload.
                                if (detail == null) {
                                    return@Observer
                                }
                                // Quantity changes are allowed only once a pincode has been saved.
                                counterView.setCountEnabled(preferences.pincode.isNotEmpty())
                                analytics.run {
                                    logSimpleEvent(MedicineDetailEvent.MED_GET_DETAIL_SUCCESS.name)
                                    detail?.run {
                                        trackWebEngageEvent(MedicineDetailEvents.build(CartItem.from(detail!!, 0), preferences))
                                    }
                                }
                                // Cart observation starts only after detail is set, because the
                                // cart observer matches entries by detail's sku.
                                viewModel.observeCart()

                                setupTabs()
                                tvMedicineName.text = detail?.name
                                tvRx.setVisibleOrGone(detail?.teleConsult == true)
                                // An empty brand shows "NA", while a null brand leaves the text
                                // empty.
                                tvMedicineBrand.text = if (detail?.brand?.isEmpty() == true) "NA" else detail?.brand
                                // Joins type and pack quantity as "type | qty"; a null value is
                                // formatted as the text "null".
                                tvMedicineSize.text = String.format("%s | %s", detail?.type, detail?.perPackQty)
                                tvOverview.setVisibleOrGone(detail?.description.isNullOrEmpty().not())
                                tvOverviewDetail.setVisibleOrGone(detail?.description.isNullOrEmpty().not())
                                tvOverviewDetail.text = detail?.description
                                // The list adapter gets the detail only when uses are non-empty,
                                // which matches the case where setupTabs wired the tabs instead of
                                // the empty state.
                                if (detail?.uses != null) {
                                    if (detail?.uses?.isEmpty() != true) {
                                        medicineAdapter.detail = detail
                                        pclContent.showContent()
                                    }
                                }


                                // When salts is null, the drug row's visibility is left as it was;
                                // an empty list hides it.
                                detail?.salts?.let {
                                    val hasContent = it.isNotEmpty()
                                    rvDrug.setVisibleOrGone(hasContent)
                                    if (hasContent) {
                                        drugAdapter.drugs = detail?.salts.orEmpty()
                                    }

                                }

                                // The disease row and its "primary uses" label share one
                                // visibility, and both stay unchanged when diseases is null.
                                detail?.diseases?.let {
                                    val hasContent = it.isNotEmpty()
                                    rvDiseases.setVisibleOrGone(hasContent)
                                    tvPrimaryUses.setVisibleOrGone(hasContent)
                                    if (hasContent) {
                                        diseasesAdapter.diseases = detail?.diseases!!
                                    }
                                }

                                // Every delivery-related view below depends on whether a pincode
                                // is saved.
                                val isAddressAvailable = preferences.pincode.isNotEmpty()
                                with(tvPincode) {
                                    text = if (isAddressAvailable) getString(R.string.delivery_to_pincode, preferences.pincode)
                                    else getString(R.string.please_add_pincode)
                                }

                                with(tvChange) {
                                    val label = if (isAddressAvailable) R.string.change else R.string.add
                                    text = getString(label)
                                }
                                tvDeliveryDays.text = if (isAddressAvailable) getString(R.string.delivery_within, detail?.minDeliveryDay, detail?.maxDeliveryDay)
                                else ""
                                tvDeliveryDays.setVisibleOrGone(isAddressAvailable)

                                ivSchedule.setVisibleOrGone(isAddressAvailable)

                                listOf(ivLFAssured, tvLFAssured)
                                        .forEach {
                                            // Elvis binds tighter than &&, so a missing flag
                                            // counts as available, but the badge still needs a
                                            // saved pincode.
                                            it.setVisibleOrGone(detail?.isLcAssuredAvailable ?: true && isAddressAvailable)
                                        }

                                listOf(ivLFUrgent, tvLFUrgent)
                                        .forEach {
                                            it.setVisibleOrGone(detail?.isUrgentDlAvailable ?: true && isAddressAvailable)
                                        }
                                with(tvSellingPrice) {
                                    // A price of exactly zero shows "NA"; otherwise it shows the
                                    // rupee label and two decimals, for example 12.5 becomes
                                    // "<rupees> 12.50".
                                    text = if (detail?.sellingPrice == 0F) "NA"
                                    else String.format("%s %.2f", getString(R.string.rupees), detail?.sellingPrice)
                                }

                                with(tvMrp) {
                                    // The MRP text is always set, but it is hidden when the MRP is
                                    // zero.
                                    setVisibleOrGone(detail?.mrp != 0F)
                                    text = String.format("%s %.2f", context.getString(R.string.rupees), detail?.mrp)
                                }
                                tvEstimatedPrice.setVisibleOrGone(detail?.sellingPrice != 0F)

                                tvMedicine.text = detail?.name
                                tvMedicinePrice.text = if (detail?.sellingPrice != 0F)
                                    String.format("%s %.2f", getString(R.string.rupees), detail?.sellingPrice) else "NA"
                                with(counterView) {
                                    // The counter range runs from 0 to the item's maximum, or to
                                    // 100 when none is given. It is enabled only when the status
                                    // equals the ACTIVE value, and any other status shows the
                                    // disabled style.
                                    setLimits(min = 0, max = detail?.maxOrderQuantity ?: 100)
                                    val isActive = detail?.status == CartItem.MedicineStatus.ACTIVE.value
                                    isEnabled = isActive
                                    setDisabledStyle(isActive.not())
                                }
                                rootLayout.showContent()
                            }
                        }
                    }
                    // A failed load shows a toast and closes the screen; no retry is offered.
                    Response.ViewState.ERROR -> {
                        Toast.makeText(this@MedicineDetailActivity, getString(R.string.cant_find), Toast.LENGTH_LONG).show()
                        finish()
                    }
                    else -> Unit
                }
            }
        })

        viewModel.getCartLiveData().observe(this, Observer {
            if (it?.status == Response.ViewState.SUCCESS) {
                // The badge shows how many entries are in the cart, not the sum of their
                // quantities.
                ivCart.setCartCount(it.data?.size ?: 0)
                // The counter reflects this medicine's cart quantity by matching sku, and is reset
                // to 0 when no entry matches.
                val item = it.data?.firstOrNull { it.sku == detail?.sku }
                counterView.setCount(item?.quantity ?: 0)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the subscription that the last onStart created.
        disposable?.dispose()
    }

    override fun onStart() {
        super.onStart()
        // Subscribes on every start, releasing the previous one; the last is released in onDestroy.
        disposable?.dispose()
        disposable = bus.observeOfType(AppAction::class)
                .subscribeBy(onNext = {
                    when (it) {
                        // Reloading with the new pincode produces a fresh SUCCESS, which re-runs
                        // the whole binding, including setupTabs.
                        AppAction.ACTION_UPDATE_PINCODE -> {
                            viewModel.loadDetail(slug, preferences.pincode)
                            // A zero delay still defers hiding the keyboard to a later message on
                            // the looper of the thread that runs this callback.
                            Handler().postDelayed(HideKeyboardRunnable(this), 0)
                        }
                        else -> {}
                    }
                })
    }

}
