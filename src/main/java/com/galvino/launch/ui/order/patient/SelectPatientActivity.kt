/*
 * Hosts PatientSelectFragment. The screen opens either through an intent from createIntent or
 * through the past_medicine deep link. onCreate reads the continue flag, the refill flag and an
 * analytics flow type from the intent extras and passes all three to the fragment. The continue
 * flag also picks the toolbar title. A deep-link entry closes the screen when the customer is not
 * authenticated.
 */
package com.galvino.launch.ui.order.patient

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.deeplink.AppDeepLink
import com.galvino.launch.ui.deeplink.WebDeepLink
import kotlinx.android.synthetic.main.activity_select_patient.*
import timber.log.Timber

@WebDeepLink("past_medicine")
@AppDeepLink("past_medicine")
class SelectPatientActivity : BaseActivity() {
    private var showContinue: Boolean = true
    private var refillFlow: Boolean = false
    private lateinit var flow: AnalyticsTracker.FlowType

    override fun onDeepLinkExtras(parameters: Bundle) {
        super.onDeepLinkExtras(parameters)
        Timber.e("HANDLE DEEP LINK PATIENTS PAGE")
        // Only the unauthenticated case is handled; authenticated deep links continue into
        // onCreate as normal.
        if (!preferences.customerAuthenticated)
            finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_patient)
        showContinue = intent.getBooleanExtra("ARG_SHOW_CONTINUE", true)
        refillFlow = intent.getBooleanExtra("ARG_REFILL_FLOW", false)
        // With no FLOW extra, the flow is resolved from FL_REFILL_MED and the preferences;
        // otherwise the stored enum name is parsed, and valueOf throws for a name that matches no
        // constant.
        flow = if (intent?.getStringExtra("FLOW") == null) AnalyticsTracker.FlowType.resolveForGuest(
            AnalyticsTracker.FlowType.FL_REFILL_MED,
            preferences
        ) else AnalyticsTracker.FlowType.valueOf(intent.getStringExtra("FLOW"))
        setSupportActionBar(toolbar as Toolbar?)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // With showContinue the title asks the user to select patients; without it the screen is
        // titled for other patients.
        if (actionBar != null) actionBar.title =
                getString(if (showContinue) R.string.title_select_patients else R.string.other_patients)
        // Skipped on recreation so the restored fragment is not joined by a second copy.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(
                R.id.content,
                PatientSelectFragment.newInstance(
                    showContinue,
                    refillFlow,
                    flow
                )
            )
            transaction.commit()
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            showContinue: Boolean = true,
            refillFlow: Boolean = false,
            flow: AnalyticsTracker.FlowType?
        ): Intent {
            val intent = Intent(context, SelectPatientActivity::class.java)
            intent.putExtra("ARG_SHOW_CONTINUE", showContinue)
            intent.putExtra("ARG_REFILL_FLOW", refillFlow)
            // The flow name is stored only when present, so a null flow makes onCreate take the
            // resolveForGuest branch.
            if (flow != null) {
                intent.putExtra("FLOW", flow.name)
            }
            return intent
        }
    }
}
