/*
 * Hosts the past-medicines list for a refill. onCreate reads the analytics flow from the "FLOW"
 * extra, sets up the toolbar, and adds PastMedicinesFragment with change-patient and
 * continue-to-cart turned on. createIntent writes that extra as a FlowType name, so any other
 * intent that starts this screen must carry the same key and value.
 */
package com.galvino.launch.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.order.cart.PastMedicinesFragment
import javax.inject.Inject

/**
 * Refill of past medicines for the patient of the current (REFILL) cart. Editing the patient
 * finishes this activity, which returns to the patient selection that opened it.
 */
class RefillActivity : BaseActivity() {

    @Inject lateinit var analytics: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_patient)
        // valueOf throws if the extra is missing or is not a FlowType name.
        val flow = AnalyticsTracker.FlowType.valueOf(intent.getStringExtra("FLOW"))
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.home_screen_refill_past_order)
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.content, PastMedicinesFragment.newInstance(
                            showChangePatient = true, showContinueToCart = true, flow = flow))
                    .commit()
        }
    }

    companion object {
        fun createIntent(context: Context, flow: AnalyticsTracker.FlowType): Intent =
                Intent(context, RefillActivity::class.java).putExtra("FLOW", flow.name)
    }
}
