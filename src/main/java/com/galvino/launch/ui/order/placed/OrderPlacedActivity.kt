/*
 * Shows the result screen after an order is placed. createIntent puts a parcelable Order under
 * "order" and the flow type's enum name under ARG_FLOW. onCreate reads both back, sets the toolbar
 * title and, on first creation only, adds OrderPlacedFragment with them. Back opens HomeActivity
 * as a fresh task.
 */
package com.galvino.launch.ui.order.placed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker.FlowType
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.utility.view.setTitleWithBack

class OrderPlacedActivity : BaseActivity() {

    /**
     * onCreate overwrites this from the intent before the fragment is built, so the fragment never
     * sees this initial value.
     */
    private var flow = FlowType.FL_UNKNOWN

    override fun onBackPressed() {
        val mainIntent = Intent(this@OrderPlacedActivity, HomeActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the current task and makes Home its root, so
        // back from Home cannot return here. super.onBackPressed is not called, so this screen is
        // not simply finished.
        mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(mainIntent)
    }

    /**
     * Called when the activity is starting.
     *
     * It displays order placed success/failure status using [OrderPlacedFragment].
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_placed)

        intent.run {
            val flowName = getStringExtra(argFlowKey)
            // valueOf needs the exact enum name that createIntent stored with flow.name.
            flow = FlowType.valueOf(flowName)
        }

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.also {
            it.setTitleWithBack(getString(R.string.title_order_place))
        }
        // Display fragment detail in content view
        if (savedInstanceState == null) {
            // Runs only when there is no saved state, because on recreation the fragment manager
            // restores the fragment it already holds; adding it again would stack a duplicate.
            supportFragmentManager.beginTransaction().apply {
                add(R.id.content, OrderPlacedFragment.newInstance(
                        intent.getParcelableExtra("order"), flow))
                commit()
            }
        }
    }

    companion object {

        /**
         * Shared by createIntent and onCreate, while the order extra uses the literal "order" on
         * both sides, so that key must be kept in step by hand.
         */
        private val argFlowKey = "ARG_FLOW"

        fun createIntent(context: Context, order: Order, flow: FlowType): Intent {
            val intent = Intent(context, OrderPlacedActivity::class.java)
            intent.putExtra("order", order)
            intent.putExtra(argFlowKey, flow.name)
            return intent
        }
    }
}
