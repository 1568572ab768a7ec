/*
 * Shows the cash-back wallet screen: a paged list of wallet entries, the stored cash-back balance,
 * and a root view that switches between loading, content, empty and error states. onViewCreated
 * gets the view model first, because setupRecyclerView and setupObservers both read it. The
 * recycler view takes its pages and per-page network state from the view model. A separate
 * initial-load stream drives the whole-screen state through renderState. Pull-to-refresh and the
 * error button both go back to the view model. The refresh spinner is cleared only after a short
 * delay.
 */
package com.galvino.launch.ui.profile.wallet.cashback

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.api.Api
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.models.Wallet
import com.galvino.launch.data.persistence.Database
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.base.BaseFragment
import com.galvino.launch.ui.order.labs.search.SearchLabsActivity
import com.galvino.launch.ui.profile.wallet.WalletAdapter
import com.galvino.launch.utility.RxHelper
import com.galvino.launch.utility.preferences.AppPreferences
import kotlinx.android.synthetic.main.fragment_cashback.*
import javax.inject.Inject

class CashBackFragment : BaseFragment() {

    @Inject
    lateinit var preferences: AppPreferences

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker
    @Inject
    lateinit var repositories: Repositories

    @Inject
    lateinit var preference: AppPreferences
    @Inject
    lateinit var database: Database

    @Inject
    lateinit var api: Api

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cashback, container, false)!!
    }

    companion object {
        fun create(): CashBackFragment = CashBackFragment()
    }


    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: CashBackViewModel
    private lateinit var mAdapter: WalletAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so the view model and its loaded data outlive this fragment's
        // view. Any fragment of the same activity that asks with the same factory gets the same
        // instance.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[CashBackViewModel::class.java]
        setupRecyclerView()
        setupObservers()


        btnBookLabTest.apply {
            // Taps are debounced so a quick double tap opens one search screen. The flow type is
            // worked out at click time, so the guest state is read then and not when the view was
            // created.
            RxHelper.debounceClicks(this) {
                val flowType =
                    AnalyticsTracker.FlowType.resolveForGuest(AnalyticsTracker.FlowType.FL_BOOK_LAB_TEST, preference)
                startActivity(SearchLabsActivity.createIntent(requireContext(), flowType))
            }
        }
    }

    private fun setupRecyclerView() {
        // A failed-page row in the adapter can call back here to reload the whole list.
        mAdapter = WalletAdapter(
            context = requireContext(),
            retryCallback = { viewModel.refresh() }
        )
        with(rvCashWallet) {
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )
            val linearLayoutManager = LinearLayoutManager(activity?.applicationContext)
            layoutManager = linearLayoutManager
            adapter = this@CashBackFragment.mAdapter
        }

        // Both observers use viewLifecycleOwner and are dropped when the view is destroyed, even
        // though the activity-scoped view model keeps its LiveData alive.
        viewModel.pagedList.observe(viewLifecycleOwner, Observer { mAdapter.submitList(it) })
        viewModel.getNetworkState().observe(viewLifecycleOwner, Observer {
            mAdapter.setNetworkState(it)
        })
    }

    private fun setupObservers() {

        // This covers only the first load and sets the full-screen state, while the adapter's
        // network state covers later pages.
        viewModel.getInitialLoad().observe(viewLifecycleOwner, Observer(::renderState))

        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(swipeRefresh.context, R.color.colorAccent))
        // Both calls run on every pull. The spinner is turned off only when renderState gets
        // SUCCESS or ERROR.
        swipeRefresh.setOnRefreshListener {
            viewModel.retry()
            viewModel.refresh()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun renderState(response: Response<List<Wallet>>?) {
        // A null response or null status matches the empty null branch and leaves the screen as it
        // is. LOADING does not touch the swipe spinner.
        when (response?.status) {
            Response.ViewState.SUCCESS -> {
                setRefreshing(false)
                // The list decides only content versus empty. The amount shown comes from
                // preferences, for example the rupees label followed by a stored value of 150.
                // Null data and an empty list both count as empty.
                if (!response.data.isNullOrEmpty()) {
                    tvCashWallet.text = "${getString(R.string.rupees)} ${preferences.walletCashBack}"
                    rootView.showContent()
                } else {
                    rootView.showEmpty(
                        R.drawable.no_prescription_found,
                        getString(R.string.err_no_cash_back),
                        ""
                    )
                }
            }
            Response.ViewState.ERROR -> {
                setRefreshing(false)
                // The error state uses the same image and message as the empty state and adds a
                // try-again button that reloads the list.
                rootView.showDelayed(
                    R.drawable.no_prescription_found,
                    getString(R.string.err_no_cash_back),
                    "",
                    getString(R.string.try_again),
                    View.OnClickListener {
                        viewModel.refresh()
                    })
            }
            Response.ViewState.LOADING -> {
                rootView.showLoading()
            }
            null -> {
            }
        }
    }


    // Applied after a short delay; the view may already be gone by then.
    private fun setRefreshing(refreshing: Boolean) {
        // Handler() binds to the calling thread's Looper, which is the main thread here, so the
        // update runs on the UI thread 200 ms later. If several are queued, the last one to run
        // wins.
        Handler().postDelayed({
            swipeRefresh?.isRefreshing =
                refreshing
        }, 200)
    }

}
