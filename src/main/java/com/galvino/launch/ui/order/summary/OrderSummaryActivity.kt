/*
 * Hosts an OrderSummaryFragment under a toolbar with an up arrow and tells it which flow opened
 * the screen. Callers build the launching intent with createIntent, which stores the flow's enum
 * name under the extra key. onCreate reads that name back, or picks FL_DL_ODR_SUM when the intent
 * carries the deep-link flag, and passes the flow to the fragment.
 */
package com.galvino.launch.ui.order.summary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker.FlowType
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.deeplink.AppDeepLink
import com.galvino.launch.ui.deeplink.WebDeepLink
import kotlinx.android.synthetic.main.activity_order_summary.*

@AppDeepLink("order_summary")
@WebDeepLink("order_summary")
class OrderSummaryActivity : BaseActivity() {

    // Starts as FL_UNKNOWN, but onCreate overwrites it before the fragment is built.
    private var flow: FlowType = FlowType.FL_UNKNOWN

    companion object {

        private var flowExtraKey = "ARG_FLOW"

        fun createIntent(context: Context, flow: FlowType): Intent {
            return Intent(context, OrderSummaryActivity::class.java)
                    .putExtra(getFlowKey(), flow.name)
        }

        fun getFlowKey() = flowExtraKey
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_summary)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.title_order_summary)
        }
        // The deep-link flag wins over the extra; otherwise valueOf needs the extra to hold an
        // exact FlowType name, so an intent without it fails here instead of falling back to
        // FL_UNKNOWN.
        flow = if (intent.getBooleanExtra("is_deep_link_flag", false)) FlowType.FL_DL_ODR_SUM else FlowType.valueOf(intent.getStringExtra(flowExtraKey))
        // Adding only on first creation keeps a recreated activity from stacking a second fragment
        // over the restored one.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .add(R.id.content, OrderSummaryFragment.newInstance(flow))
                .commit()
    }
}
