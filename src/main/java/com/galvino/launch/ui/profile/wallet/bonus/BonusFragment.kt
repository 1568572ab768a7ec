/*
 * Shows the bonus wallet history in a paged list with a retry footer and pull-to-refresh, plus an
 * invite card and an FAQ button. onViewCreated must obtain the view model before it calls
 * setupRecyclerView and setupSwipeRefresh, since both use it. The paged list and network state
 * come from the view model's LiveData and go to WalletAdapter. A refresh invalidates the current
 * data source, so a fresh one restarts at page 0. The invite and FAQ clicks log an analytics event
 * before opening their screen.
 */
package com.galvino.launch.ui.profile.wallet.bonus

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.freshchat.consumer.sdk.FaqOptions
import com.freshchat.consumer.sdk.Freshchat
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.api.Api
import com.galvino.launch.data.models.Language
import com.galvino.launch.data.persistence.Database
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.base.BaseFragment
import com.galvino.launch.ui.invite.InviteCodeActivity
import com.galvino.launch.ui.profile.wallet.WalletAdapter
import com.galvino.launch.utility.RxHelper
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.setVisibleOrGone
import kotlinx.android.synthetic.main.fragment_care_points.*
import javax.inject.Inject

class BonusFragment : BaseFragment(){

    @Inject
    lateinit var preferences: AppPreferences

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var repository: Repositories

    @Inject
    lateinit var database: Database

    @Inject
    lateinit var api: Api

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: BonusViewModel
    private lateinit var mAdapter: WalletAdapter

    private fun setupRecyclerView() {
        // The adapter's retry action re-runs the last failed page load of the current data source.
        mAdapter = WalletAdapter(requireContext()) { viewModel.retry() }
        rvCarePoints.addItemDecoration(DividerItemDecoration(rvCarePoints.context, LinearLayoutManager.VERTICAL))
        rvCarePoints.layoutManager = LinearLayoutManager(rvCarePoints.context, LinearLayoutManager.VERTICAL, false)
        rvCarePoints.adapter = mAdapter
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so a rebuilt
        // view does not stack duplicate observers.
        viewModel.pagedList.observe(viewLifecycleOwner, Observer { mAdapter.submitList(it) })
        viewModel.networkState.observe(viewLifecycleOwner, Observer { mAdapter.setNetworkState(it) })
    }

    private fun setupSwipeRefresh() {
        val swipeRefresh = this.swipeRefresh
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(swipeRefresh.context,
                R.color.colorAccent))
        swipeRefresh.setOnRefreshListener {
            viewModel.refresh()
            // retry acts on whichever source sourceLiveData holds at this moment, and the spinner
            // is hidden at once rather than when the new load finishes.
            viewModel.retry()
            swipeRefresh.isRefreshing = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_care_points, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so this view model and its paged list are shared with other
        // fragments of that activity and outlive this fragment's view.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(BonusViewModel::class.java)
        setupRecyclerView()
        setupSwipeRefresh()

        tvShare.setText(getString(R.string.refer_earn_desc))
        tvConnectEarn.setText(getString(R.string.connect_earn))

        // For Hindi the FAQ button gets fixed sizes; layout params take raw pixels, not dp.
        if (preferences.language.equals(Language.HI.name, ignoreCase = true)) {
            val layoutParams = btnFaq.layoutParams
            layoutParams.width = 115
            layoutParams.height = 80
            btnFaq.layoutParams = layoutParams
        }

        RxHelper.debounceClicks(btnInviteNow) {
            analytics.logSimpleEvent("CARE_INVITE_NOW")
            startActivity(Intent(context, InviteCodeActivity::class.java))
        }

        ivDismiss.setOnClickListener {
            analytics.logSimpleEvent("CARE_INVITE_NOW_CLOSE")
            // Hides the invite card only for the current view; nothing is stored, so the card
            // shows again when the view is recreated.
            cvInviteFriends.setVisibleOrGone(false)
        }

        RxHelper.debounceClicks(btnFaq) {
            analytics.logSimpleEvent("CARE_FAQS")
            val faqOptions = FaqOptions().showFaqCategoriesAsGrid(false)
                    .showContactUsOnAppBar(true)
                    .showContactUsOnFaqScreens(true)
                    .showContactUsOnFaqNotHelpful(true)
            Freshchat.showFAQs(requireActivity(), faqOptions)
        }
    }

    companion object {
        fun newInstance() = BonusFragment()
    }
}
