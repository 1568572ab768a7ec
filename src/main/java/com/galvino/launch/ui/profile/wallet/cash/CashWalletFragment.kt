/*
 * Shows the cash wallet screen: a paged RecyclerView of wallet entries, a balance line, a
 * swipe-to-refresh control and an FAQ button. onViewCreated gets an activity-scoped CashViewModel.
 * setupWalletList and setupRefresh then observe its pagedList, networkState and initialLoad with
 * the view lifecycle, so the observers end when the view is destroyed. initialLoad updates drive
 * the whole-screen state through showWalletState, which switches the ErrorAndViewLayout between
 * loading, empty, error and content. The adapter's retry hook, the error screen's button and the
 * refresh gesture all call back into the view model.
 */
package com.galvino.launch.ui.profile.wallet.cash

import android.annotation.SuppressLint
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.freshchat.consumer.sdk.FaqOptions
import com.freshchat.consumer.sdk.Freshchat
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.repository.Repositories
import com.galvino.launch.data.api.Api
import com.galvino.launch.data.models.Language
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.models.Wallet
import com.galvino.launch.data.persistence.Database
import com.galvino.launch.ui.base.BaseFragment
import com.galvino.launch.ui.profile.wallet.WalletAdapter
import com.galvino.launch.utility.ErrorAndViewLayout
import com.galvino.launch.utility.RxHelper
import com.galvino.launch.utility.preferences.AppPreferences
import javax.inject.Inject

class CashWalletFragment : BaseFragment() {
    @Inject
    internal lateinit var preferences: AppPreferences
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
    private lateinit var mAdapter: WalletAdapter
    private lateinit var viewModel: CashViewModel

    companion object {
        fun newInstance() = CashWalletFragment()
    }

    private fun setupWalletList() {
        // The lambda is the adapter's retry hook, so a failed page is requested again through the
        // view model.
        mAdapter = WalletAdapter(requireContext()) {
            viewModel.retry()
        }
        val list = requireView().findViewById<RecyclerView>(R.id.rvCashWallet)
        list.addItemDecoration(
                DividerItemDecoration(list.context, DividerItemDecoration.VERTICAL)
        )
        list.layoutManager = LinearLayoutManager(activity?.applicationContext)
        list.adapter = mAdapter

        // Each new PagedList replaces the adapter's list, and networkState reaches the adapter
        // separately from the items.
        viewModel.pagedList.observe(viewLifecycleOwner) {
            mAdapter.submitList(it)
        }
        viewModel.networkState.observe(viewLifecycleOwner) {
            mAdapter.setNetworkState(it)
        }
    }

    private fun setupRefresh() {
        viewModel.initialLoad.observe(viewLifecycleOwner) {
            showWalletState(it)
        }
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(swipeRefreshLayout.context,
                R.color.colorAccent))

        // The spinner is turned off only by showRefreshing(false), which runs when initialLoad
        // later reports SUCCESS or ERROR.
        swipeRefreshLayout.setOnRefreshListener {
            viewModel.refresh()
            viewModel.retry()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showWalletState(it: Response<List<Wallet>>?) {
        // A null response, or any other status, falls into else and leaves the screen as it is.
        when (it?.status) {
            Response.ViewState.SUCCESS -> {
                showRefreshing(false)

                // Null data and an empty list both show the empty state, for example a first page
                // of 0 items.
                if (it?.data.isNullOrEmpty()) {
                    requireView().findViewById<ErrorAndViewLayout>(R.id.rootView).
                            showEmpty(R.drawable.no_prescription_found,
                                    getString(R.string.err_no_cash), "")
                } else {
                    // The balance comes from preferences.walletCash, not from the loaded list, so
                    // it shows whatever value was last stored there, after the rupees string and a
                    // space.
                    requireView().findViewById<TextView>(R.id.tvCashWallet).text =
                            "${getString(R.string.rupees)} ${preferences.walletCash}"
                    requireView().findViewById<ErrorAndViewLayout>(R.id.rootView).
                            showContent()
                }
            }
            // LOADING leaves the swipe spinner alone, so after a pull-to-refresh it keeps spinning
            // until a result arrives.
            Response.ViewState.LOADING -> {
                requireView().findViewById<ErrorAndViewLayout>(R.id.rootView).showLoading()
            }
            Response.ViewState.ERROR -> {
                showRefreshing(false)
                requireView().findViewById<ErrorAndViewLayout>(R.id.rootView).
                        showDelayed(R.drawable.no_prescription_found,
                                getString(R.string.err_no_cash),
                                "", getString(R.string.try_again),
                                View.OnClickListener {
                                    viewModel.retry()
                                })
            }
            else -> {}
        }
    }

    private fun showRefreshing(state: Boolean) {
        // Handler() binds to the calling thread's looper, here the main thread, so the spinner
        // changes 200 ms later.
        Handler().postDelayed({
            // The view may already be gone when this runs
            val swipeRefreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            swipeRefreshLayout?.isRefreshing = state
        }, 200)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cash_wallet, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so fragments of the same activity share one CashViewModel and
        // its list outlives this view. It must be set before the two setup calls, which observe
        // its LiveData.
        viewModel = ViewModelProviders.of(requireActivity(),
                viewModelFactory).get(CashViewModel::class.java)
        setupWalletList()
        setupRefresh()

        // For Hindi the FAQ button gets a fixed size, and because LayoutParams take raw pixels,
        // 115 by 80 is not scaled by screen density.
        if (preferences.language.equals(Language.HI.name, true)) {
            val button = requireView().findViewById<Button>(R.id.btnFaq)
            val layout = button.layoutParams
            layout.width = 115
            layout.height = 80
            requireView().findViewById<Button>(R.id.btnFaq).layoutParams = layout
        }

        // Logs CARE_FAQS, then opens the Freshchat FAQ screen with categories as a list and
        // contact-us entries on the app bar, on FAQ screens and after a not-helpful answer.
        RxHelper.debounceClicks(requireView().findViewById<Button>(R.id.btnFaq)) {
            analytics.logSimpleEvent("CARE_FAQS")
            val options = FaqOptions()
                    .showFaqCategoriesAsGrid(false)
                    .showContactUsOnAppBar(true)
                    .showContactUsOnFaqScreens(true)
                    .showContactUsOnFaqNotHelpful(true)
            Freshchat.showFAQs(requireActivity(), options)
        }
    }
}
