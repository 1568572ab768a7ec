/*
 * Shows the saved shipping addresses, either as a picker or as a plain list. createIntent stores
 * three values as extras, and onCreate unpacks them into fields. onCreate then titles the toolbar
 * from showContinue and hands all three values to an AddressSelectionFragment placed in mainView.
 */
package com.galvino.launch.ui.order.address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_select_shipping_address.*

class SelectShippingAddressActivity : BaseActivity(){

    companion object {
        /**
         * These keys are shared by createIntent and onCreate; renaming one on only one side makes
         * the reads fall back to their defaults.
         */
        val showContinueKey = "SHOW_CONTINUE"
        val fromOrderSummaryKey = "ARG_FROM_ORDER_SUMMARY"
        val flowKey = "ARG_FLOW"

        /**
         * flow has no default, so callers must pass it even when they keep both boolean defaults;
         * it travels as its enum name because the extra is a string.
         */
        fun createIntent(context : Context, showContinue : Boolean = true, fromOrderSummary : Boolean = false, flow: AnalyticsTracker.FlowType) : Intent{

            val intent = Intent(context, SelectShippingAddressActivity::class.java)
            intent.putExtra(showContinueKey, showContinue)
            intent.putExtra(fromOrderSummaryKey, fromOrderSummary)
            intent.putExtra(flowKey, flow.name)
            return intent
        }
    }

    private var showContinue: Boolean = true
    private var fromOrderSummary = false
    // FL_UNKNOWN only holds until onCreate overwrites it from the intent.
    private var flow : AnalyticsTracker.FlowType = AnalyticsTracker.FlowType.FL_UNKNOWN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_select_shipping_address)

        // unpack params
        showContinue = intent.getBooleanExtra(showContinueKey, true)
        fromOrderSummary = intent.getBooleanExtra(fromOrderSummaryKey, false)
        // valueOf turns the name stored by createIntent back into the constant; the match is by
        // exact name, so the extra has to come from flow.name.
        flow = AnalyticsTracker.FlowType.valueOf(intent.getStringExtra(flowKey))

        with(toolbar) {
            setSupportActionBar(this)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                // With showContinue set, the screen acts as a picker and gets the select title;
                // otherwise it gets the general addresses title.
                title = getString(if (showContinue) R.string.title_select_address else R.string.title_addresses)
            }
        }

        // Unlike the add screen, this runs on every onCreate, including recreation, so a new
        // fragment replaces any restored one.
        supportFragmentManager.beginTransaction().run{
            replace(R.id.mainView, AddressSelectionFragment.newInstance(showContinue, fromOrderSummary, flow))
            commit()
        }
    }
}
