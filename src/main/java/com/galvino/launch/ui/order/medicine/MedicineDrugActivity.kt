/*
 * Shows the details of one medicine molecule, identified by a slug that arrives either from a deep
 * link or from an intent built by createIntent. onCreate resolves the slug, sets up the back and
 * cart buttons and both lists, then asks the view model to load the drug and the cart and observes
 * both results. Each successful drug load fills the header texts and rebuilds the tabs through
 * setupTabs. When the drug has uses, the tabs and the content list steer each other: tapping a tab
 * scrolls to its section, and dragging the list selects the tab of the section whose first row
 * reaches the top.
 */
package com.galvino.launch.ui.order.medicine

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.MedicineDrug
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.viewModels.ViewModelFactory
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.deeplink.AppDeepLink
import com.galvino.launch.ui.deeplink.WebDeepLink
import com.galvino.launch.ui.order.cart.CartActivity
import com.galvino.launch.utility.view.addScrollListener
import com.galvino.launch.utility.view.addTabSelectionCallbacks
import com.galvino.launch.utility.view.getViewModel
import com.galvino.launch.utility.view.setVisible
import com.galvino.launch.utility.view.smoothScrollToPosition
import kotlinx.android.synthetic.main.activity_medicine_drug.*
import javax.inject.Inject

@AppDeepLink("product/molecule/{molecule-slug-url}")
@WebDeepLink("product/molecule/{molecule-slug-url}")
class MedicineDrugActivity : BaseActivity() {

    companion object {
        private const val ARG_SLUG = "ARG_SLUG"

        /**
         * The slug is stored under ARG_SLUG, which onCreate reads whenever the deep-link flag
         * extra is absent or false.
         */
        fun createIntent(context: Context, slug: String): Intent {
            return Intent(context, MedicineDrugActivity::class.java).apply {
                putExtra(ARG_SLUG, slug)
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var viewModel: MedicineDrugViewModel

    private lateinit var diseasesAdapter: DiseaseAdapter
    private lateinit var mAdapter: MedicineDrugAdapter

    private lateinit var slug: String

    private var drug: MedicineDrug? = null
    /**
     * True only between a drag starting and the list going idle, so a scroll with no drag, such as
     * the one a tab tap starts, never changes the selected tab from the scroll listener.
     */
    var userScrolling: Boolean = false

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_medicine_drug)
        // Deep-link launches carry the slug in the extra named after the path placeholder in the
        // annotations above; every other launch uses ARG_SLUG.
        slug = if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            intent.extras.getString("molecule-slug-url")
        } else {
            intent.getStringExtra(ARG_SLUG)
        }
        ivBack.setOnClickListener { finish() }
        ivCart.setOnClickListener {
            startActivity(
                CartActivity.createIntent(this, flow = AnalyticsTracker.FlowType.FL_UNKNOWN)
            )
        }

        mAdapter = MedicineDrugAdapter(this)
        rvContent.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        diseasesAdapter = DiseaseAdapter()
        rvDiseases.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = diseasesAdapter
        }
        ivCart.setCartIconColor(ContextCompat.getColor(this, R.color.colorGreyishBrown))

        // The drug and the cart load independently; either result can arrive first, and each
        // observer only touches its own views.
        viewModel = getViewModel(MedicineDrugViewModel::class.java, viewModelFactory)
        viewModel.loadDrug(slug)
        viewModel.loadCart()
        viewModel.drugState.observe(this, Observer<Response<MedicineDrug>> { response ->
            if (response != null) {
                when (response.status) {
                    Response.ViewState.LOADING -> rootLayout.showLoading()
                    Response.ViewState.SUCCESS -> {
                        if (response.data != null) {
                            // drug must be assigned before setupTabs runs, because setupTabs reads
                            // the section sizes from it.
                            drug = response.data
                            setupTabs()
                            rootLayout.showContent()
                            tvDrugName.text = drug?.name ?: ""
                            if (drug?.description?.isNotEmpty() == true) {
                                tvOverviewDetail.setVisible(true)
                                tvOverview.setVisible(true)
                                tvOverviewDetail.text = drug?.description ?: ""
                            } else {
                                tvOverviewDetail.setVisible(false)
                                tvOverview.setVisible(false)
                            }
                            // The content list is filled only when uses is non-empty; otherwise
                            // setupTabs has already put pclContent in its empty state.
                            if (drug != null && drug?.uses != null && drug?.uses?.size != 0) {
                                mAdapter.medicineDrug = drug
                                pclContent.showContent()
                            }
                            if (drug?.diseases?.isNotEmpty() == true) {
                                tvPrimaryUses.setVisible(true)
                                rvDiseases.setVisible(true)
                                // The isNotEmpty check above means diseases is non-null at this
                                // point.
                                diseasesAdapter.diseases = drug?.diseases!!
                            } else {
                                tvPrimaryUses.setVisible(false)
                                rvDiseases.setVisible(false)
                            }
                        }
                    }
                    // Retry reloads only the drug; the cart count keeps its last value.
                    Response.ViewState.ERROR -> rootLayout.showError(
                        R.drawable.connection_oops,
                        getString(R.string.err_something_bad),
                        getString(R.string.err_please_retry),
                        getString(R.string.retry),
                        View.OnClickListener { viewModel.loadDrug(slug) }
                    )
                }
            }
        })
        viewModel.cartState.observe(this, Observer<Response<List<CartItem>>> { response ->
            if (response?.status == Response.ViewState.SUCCESS) {
                // The badge shows the number of cart entries, not the summed quantities, and 0
                // when data is null.
                ivCart.setCartCount(response.data?.size ?: 0)
            }
        })
    }

    private fun setupTabs() {
        // Clearing first keeps repeated successful loads from stacking a second set of four tabs.
        tabLayout.removeAllTabs()
        val titles = listOf(
            getString(R.string.uses),
            getString(R.string.side_effects),
            getString(R.string.how_it_works),
            getString(R.string.precautions)
        )
        val icons = listOf(
            R.drawable.ic_bowl,
            R.drawable.ic_pills_1,
            R.drawable.ic_antibiotic,
            R.drawable.ic_precautions
        )
        // Tab i pairs titles[i] with icons[i], so both lists must stay in the same order and hold
        // at least four entries.
        for (i in 0..3) {
            tabLayout.addTab(tabLayout.newTab())
            val manual =
                LayoutInflater.from(this).inflate(R.layout.layout_medicine_detail_tab, null) as TextView
            manual?.let {
                it.text = titles[i]
                it.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(it.context, icons[i]),
                    null,
                    null
                )
            }
            // getTabAt(i) finds the tab added in this same pass because all tabs were removed
            // before the loop.
            tabLayout.getTabAt(i)?.customView = manual
        }

        if (drug != null && drug?.uses != null && drug?.uses?.size != 0) {
            // Running totals mark where each section ends. For example, 3 uses, 2 side effects and
            // 4 how-it-works items give 3, 5 and 9.
            val lastUsePosition = drug?.uses?.size ?: 0
            val lastSideEffectPosition = lastUsePosition + (drug?.sideEffects?.size ?: 0)
            val lastHowItWorksPosition = lastSideEffectPosition + (drug?.howItWorks?.size ?: 0)

            tabLayout.addTabSelectionCallbacks(onTabSelect = { t ->
                val attachToPos = when (t?.position ?: 0) {
                    0 -> t?.position ?: 0
                    1 -> lastUsePosition + (t?.position ?: 0)
                    2 -> lastSideEffectPosition + (t?.position ?: 0)
                    3 -> lastHowItWorksPosition + (t?.position ?: 0)
                    else -> 0
                }
                rvContent.smoothScrollToPosition(this@MedicineDrugActivity, attachToPos)
            })

            // Selects the tab of the section that reaches the top while the user scrolls
            rvContent.addScrollListener(
                onScrollStateChange = { _ ,
                            newState ->
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        userScrolling = true
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        userScrolling = false
                    }
                },
                onScroll = { rv, _, _ ->
                    if (userScrolling) {
                        // The cast relies on the LinearLayoutManager set on rvContent in onCreate.
                        val layoutManager = rv?.layoutManager as LinearLayoutManager
                        val pos = layoutManager.findFirstVisibleItemPosition()
                        // Only exact section-start positions change the tab, and they mirror the
                        // offsets used for tab taps (0, lastUse+1, and so on). Positions in
                        // between leave the current tab selected, so with the sizes above only
                        // first visible rows 0, 4, 7 and 12 switch tabs.
                        when (pos) {
                            0 -> tabLayout.getTabAt(0)?.select()
                            else -> when (pos) {
                                lastUsePosition + 1 -> tabLayout.getTabAt(1)?.select()
                                lastSideEffectPosition + 2 -> tabLayout.getTabAt(2)?.select()
                                lastHowItWorksPosition + 3 -> tabLayout.getTabAt(3)?.select()
                            }
                        }
                    }
                }
            )
        } else {
            // View.setPadding takes pixels, so this top offset is not scaled by screen density. In
            // this branch the tabs exist but have no selection or scroll callbacks.
            pclContent.setPadding(0, 236, 0, 0)
            pclContent.showEmpty(
                R.drawable.ic_detail_empty,
                getString(R.string.medicine_content_empty_title),
                ""
            )
        }
    }
}
