/*
 * Shows one lab order's detail. The order id is read from the launching intent and given to
 * LabDetailViewModel, whose Response stream drives progressLayout: loading, content or an error
 * screen with retry. On success, the data fills LabOrderDetailAdapter. A separate button logs an
 * analytics event and opens Freshchat conversations.
 */
package com.galvino.launch.ui.order.labs.detail

import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.freshchat.consumer.sdk.Freshchat
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.models.Response
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.common.OrientedSpacingDecoration
import com.galvino.launch.utility.view.ToastUtils
import com.galvino.launch.utility.view.getViewModel
import com.galvino.launch.utility.view.observe
import com.galvino.launch.utility.view.setTitleWithBack

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_lab_detail.*

import timber.log.Timber

class LabDetailActivity : BaseActivity() {

  companion object {
    /**
     * A null orderId is stored under the key and read back as 0 in onCreate.
     */
    fun createIntent(context: Context, orderId: Long?): Intent {
      return Intent(context, LabDetailActivity::class.java).apply {
        putExtra("ARG_ORDER_ID", orderId)
      }
    }
  }

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject
  lateinit var analytics: AnalyticsTracker

  private lateinit var viewModel: LabDetailViewModel
  private lateinit var labDetailAdapter: LabOrderDetailAdapter
  private var orderId: Long = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_lab_detail)

    setSupportActionBar(toolbar)
    supportActionBar?.setTitleWithBack(getString(R.string.lab_order_detail_booking_detail))

    // The key must match the one in createIntent; when the extra is missing, orderId is 0.
    orderId = intent?.getLongExtra("ARG_ORDER_ID", 0) ?: 0

    viewModel = getViewModel(LabDetailViewModel::class.java, viewModelFactory)
    // Because this runs in every onCreate, each recreation of the activity starts a new request.
    viewModel.loadOrderDetail(orderId)

    labDetailAdapter = LabOrderDetailAdapter(this)
    rvLabDetail.apply {
      layoutManager = LinearLayoutManager(context)
      adapter = labDetailAdapter
      addItemDecoration(OrientedSpacingDecoration(context, spacingDp = 8, paddingDp = 16))
    }

    // Null emissions are ignored. A success with null data returns early, so the loading view
    // stays up.
    observe(viewModel.responseLiveData) {
      it ?: return@observe
      when (it.status) {
        Response.ViewState.LOADING -> progressLayout.showLoading()
        Response.ViewState.SUCCESS -> {
          labDetailAdapter.setOrderDetail(it.data ?: return@observe)
          progressLayout.showContent()
        }
        // Retry loads the same orderId again, which emits LOADING first and restarts the cycle.
        Response.ViewState.ERROR -> progressLayout.showError(
          R.drawable.connection_oops,
          getString(R.string.err_something_bad),
          getString(R.string.err_please_retry),
          getString(R.string.retry),
          View.OnClickListener { viewModel.loadOrderDetail(orderId) })
      }
    }

    btnWriteToUs.setOnClickListener {
      // If either the analytics call or opening the chat throws, the user gets a toast and the
      // error is logged.
      try {
        analytics.logSimpleEvent(AnalyticsTracker.LabEvent.LAB_ODR_WRITE_US.name)
        Freshchat.showConversations(applicationContext)
      } catch (e: Exception) {
        ToastUtils.showToast(this@LabDetailActivity, getString(R.string.lab_order_detail_error_fetching))
        Timber.e(e, "Failed to open Write to us")
      }
    }
  }
}
