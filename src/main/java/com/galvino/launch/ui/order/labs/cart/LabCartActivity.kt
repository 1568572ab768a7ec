/*
 * Shows the lab cart grouped by patient and drives it through LabCartViewModel. onCreate wires the
 * adapter's remove and patient-click callbacks and starts observing cartLiveData. It calls
 * loadCart last, so the observer is in place before the first LOADING state is set. On each
 * SUCCESS the cart items are regrouped by patient and the pairs go to PatientLabCartAdapter. The
 * schedule button shows only when at least one group exists. A removal is sent through the view
 * model, and the screen changes only when the cart stream emits again.
 */
package com.galvino.launch.ui.order.labs.cart

import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.models.Response
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.order.labs.schedulePickup.SchedulePickUpActivity
import com.galvino.launch.ui.order.labs.search.SelectLabPatientFragment
import com.galvino.launch.utility.schedulers.SchedulerProvider
import com.galvino.launch.utility.view.getViewModel
import com.galvino.launch.utility.view.observe
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.setTitleWithBack

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_lab_cart.*

/**
 * Lab tests in the cart, one row per patient. Tests can be removed or moved to another patient,
 * and the booking goes on to the pick-up schedule.
 */
class LabCartActivity : BaseActivity() {

  companion object {
    fun createIntent(context: Context) = Intent(context, LabCartActivity::class.java)
  }

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject
  lateinit var analytics: AnalyticsTracker
  @Inject
  lateinit var scheduler: SchedulerProvider

  private lateinit var viewModel: LabCartViewModel
  private lateinit var patientAdapter: PatientLabCartAdapter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_lab_cart)

    setSupportActionBar(toolbar)
    supportActionBar?.setTitleWithBack(getString(R.string.title_lab_cart))

    viewModel = getViewModel(LabCartViewModel::class.java, viewModelFactory)

    patientAdapter = PatientLabCartAdapter()
    // Only the log and the request happen here. The list updates when the cart stream delivers the
    // new cart.
    patientAdapter.removeListener = {
      analytics.logSimpleEvent("LAB_CART_REMOVE")
      viewModel.removeItem(it)
    }
    // The patient picker opens in lab-cart mode, so the patient's tests move to the one picked.
    patientAdapter.patientClickListener = { patientId ->
      SelectLabPatientFragment.newInstance(null, ArrayList(), false, true, patientId)
        .show(supportFragmentManager, SelectLabPatientFragment::class.java.canonicalName)
    }
    rvLabCart.apply {
      layoutManager = LinearLayoutManager(context)
      adapter = patientAdapter
    }

    btnSchedulePickup.setOnClickListener {
      analytics.logSimpleEvent("LAB_CART_CONTINUE")
      startActivity(SchedulePickUpActivity.createIntent(this).apply {
        // Passes on the FLOW extra this activity was started with. It is null if the starter set
        // none.
        putExtra("FLOW", intent.getStringExtra("FLOW"))
      })
    }

    observe(viewModel.cartLiveData) { response ->
      when (response?.status) {
        Response.ViewState.LOADING -> rootLayout.showLoading()
        Response.ViewState.SUCCESS -> {
          // Items without a patient are grouped under 0, the id the adapter sends for them.
          val groups = response.data?.item.orEmpty().groupBy { it.patientId ?: 0L }.toList()
          // groupBy keeps first-seen order. For example, patientIds 5, null, 5 give [(5, two
          // items), (0, one item)].
          patientAdapter.items = groups
          btnSchedulePickup.setVisibleOrGone(groups.isNotEmpty())
          if (groups.isEmpty()) {
            rootLayout.showEmpty(R.drawable.no_prescription_found, getString(R.string.title_lab_cart),
              getString(R.string.lab_cart_empty))
          } else {
            rootLayout.showContent()
          }
        }
        // Retry reruns loadCart, which first sets LOADING again.
        Response.ViewState.ERROR -> rootLayout.showError(R.drawable.connection_oops,
          getString(R.string.err_something_bad), getString(R.string.err_please_retry),
          getString(R.string.retry), View.OnClickListener { viewModel.loadCart() })
        // A null value in the LiveData has a null status and leaves the screen as it is.
        null -> Unit
      }
    }
    viewModel.loadCart()
  }
}
