/*
 * Shows a paged list of popular lab items, lets the user add an item for a patient, and opens the
 * cart. onCreate reads the analytics flow from the launching intent and wires the cart buttons. It
 * also subscribes to the cart stream to keep the badge count current. It then feeds the view
 * model's paged list, network state and initial-load state into the adapter and the root layout.
 * Adding an item opens a patient picker when the customer is authenticated; otherwise it starts
 * registration for a result, and a completed registration posts a home reload on the event bus.
 */
package com.galvino.launch.ui.order.labs.search

import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.Response
import com.galvino.launch.events.AppAction
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.ui.auth.register.RegisterActivity
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.common.OrientedSpacingDecoration
import com.galvino.launch.ui.order.labs.cart.LabCartActivity
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.schedulers.SchedulerProvider
import com.galvino.launch.utility.view.HideKeyboardRunnable
import com.galvino.launch.utility.view.applySchedulers
import com.galvino.launch.utility.view.getViewModel
import com.galvino.launch.utility.view.observe
import com.galvino.launch.utility.view.setTitleWithBack
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_popular_labs.*
import javax.inject.Inject

class PopularLabsActivity : BaseActivity() {

  /**
   * Passed into every cart and registration intent so the next screen keeps the same analytics
   * flow; it is FL_UNKNOWN only until onCreate sets it.
   */
  private var flow: AnalyticsTracker.FlowType = AnalyticsTracker.FlowType.FL_UNKNOWN

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject
  lateinit var prefUtil: AppPreferences
  @Inject
  lateinit var scheduler: SchedulerProvider
  @Inject
  lateinit var bus: StickyEventBus<Any>

  private lateinit var viewModel: SearchLabsViewModel
  private lateinit var labsAdapter: LabItemAdapter
  private var cartDisposable: Disposable? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_popular_labs)

    // The FLOW extra must hold the name of a FlowType constant, as createIntent writes it; valueOf
    // rejects any other string.
    val flowString = intent.getStringExtra("FLOW")
    flow= AnalyticsTracker.FlowType.valueOf(flowString)

    setSupportActionBar(toolbar)
    supportActionBar?.setTitleWithBack(getString(R.string.title_popular_packages))
    // A zero delay still defers the keyboard hide until the main looper handles the posted
    // message, after onCreate has returned.
    Handler().postDelayed(HideKeyboardRunnable(this), 0)
    bindCartClicks()

    viewModel = getViewModel(SearchLabsViewModel::class.java,
        viewModelFactory)

    // The badge shows the size of the cart's item list, or 0 when the value or its items are null;
    // stream errors go to PopularLabsErrorLogger, and the subscription lives until onDestroy.
    cartDisposable = repository.lab.observeCart().applySchedulers(scheduler)
        .subscribeBy(onError = PopularLabsErrorLogger, onNext = {
          ivCart.setCartCount(it.value?.item?.size ?: 0)
        })

    labsAdapter = LabItemAdapter(this) { viewModel.retryLabs() }
    labsAdapter.onItemAddClick = {
      if (prefUtil.customerAuthenticated) {
        // An empty list is used while patients have not loaded, so the picker still opens.
        val patients = viewModel.patients.value?.data ?: emptyList()
        SelectLabPatientFragment.newInstance(it, ArrayList(patients), false, false, 0L)
            .show(supportFragmentManager, SelectLabPatientFragment::class.java.canonicalName)
      } else {
        openRegistration(it)
      }
    }

    rvItems.layoutManager = LinearLayoutManager(rvItems.context, LinearLayoutManager.VERTICAL, false)
    rvItems.adapter = labsAdapter
    rvItems.addItemDecoration(OrientedSpacingDecoration(rvItems.context))
    (rvItems.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

    observe(viewModel.itemInitialLoad) { updateLoadingState(it) }
    observe(viewModel.itemNetworkState) { labsAdapter.setNetworkState(it) }
    observe(viewModel.itemPagedList) { labsAdapter.submitList(it) }
  }

  override fun onDestroy() {
    // Disposed before super so the cart stream stops touching this activity's views once it is
    // destroyed.
    cartDisposable?.dispose()
    super.onDestroy()
  }


  private fun updateLoadingState(response: Response<List<CartItem>>?) {
    // A null response or any other status leaves the layout unchanged; the error view's retry
    // button asks the view model to load the items again.
    when (response?.status) {
      Response.ViewState.LOADING -> rootLayout.showLoading()
      Response.ViewState.SUCCESS -> rootLayout.showContent()
      Response.ViewState.ERROR -> rootLayout.showError(R.drawable.no_prescription_found,
          getString(R.string.err_something_bad), getString(R.string.err_please_retry),
          getString(R.string.retry), View.OnClickListener { viewModel.retryItems() })
        else -> {}
    }
  }

  private fun bindCartClicks() {
    cvContinueToCart.setOnClickListener {
      startActivity(LabCartActivity.createIntent(this).apply {
        putExtra("FLOW",flow.name)
        // REORDER_TO_FRONT brings an existing cart activity forward instead of stacking a second
        // one.
        flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
      })
    }
    ivCart.setOnClickListener {
      startActivity(LabCartActivity.createIntent(this).apply {
        putExtra("FLOW",flow.name)
        flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
      })
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only a non-cancelled result that carries data counts; 1001 is the request code
    // openRegistration uses, and other codes do nothing.
    if (resultCode != RESULT_CANCELED && data != null) {
      when (requestCode) {
        // registration started from openRegistration
        1001 -> {
          bus.post(AppAction.RELOAD_HOME)
        }
        else -> {
        }
      }
    }
  }

  private fun openRegistration(item: CartItem) {
    Handler().postDelayed(HideKeyboardRunnable(this), 0)
    val intent = RegisterActivity.createIntent(this, registerFromLabCart = true, flow = flow)
    startActivityForResult(intent, 1001)
  }

  companion object Launcher {
    /**
     * Stores the flow's name under FLOW, the form that onCreate parses back with valueOf.
     */
    fun createIntent(context: Context, flow:AnalyticsTracker.FlowType): Intent {
      val intent = Intent(context, PopularLabsActivity::class.java)
      intent.putExtra("FLOW",flow.name)
      return intent
    }
  }
}
