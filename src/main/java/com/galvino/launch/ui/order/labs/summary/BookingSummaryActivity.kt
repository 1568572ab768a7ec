/*
 * Hosts the booking summary screen for a lab order. newIntent packs a delivery charge and a flow
 * string as extras, and onCreate reads them back to build the fragment. onCreate sets up the
 * toolbar with a back title, obtains the view model through the injected factory, and adds
 * BookingSummaryFragment only when the activity is first created.
 */
package com.galvino.launch.ui.order.labs.summary

import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galvino.launch.R
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.utility.view.getViewModel
import com.galvino.launch.utility.view.setTitleWithBack
import kotlinx.android.synthetic.main.activity_booking_summary.toolbar
import javax.inject.Inject

class BookingSummaryActivity : BaseActivity() {

    companion object {
        /**
         * The extra keys "REPORT_DELIVERY_CHARGE" and "FLOW" must match the ones read in onCreate,
         * or the fragment receives null.
         */
        fun newIntent(context: Context, reportDeliveryCharge: String,flow:String) =
            Intent(context, BookingSummaryActivity::class.java).apply {
                putExtra("REPORT_DELIVERY_CHARGE", reportDeliveryCharge)
                putExtra("FLOW",flow)
            }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booking_summary)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitleWithBack(getString(R.string.booksummary_title))
        // Reads the lateinit viewModelFactory, so injection must already have happened here,
        // otherwise the access throws.
        initViewModel()

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate under the same tag.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            add(R.id.containerView, BookingSummaryFragment.newInstance(intent.getStringExtra("REPORT_DELIVERY_CHARGE"),intent.getStringExtra("FLOW")), "SHIPPING_ADD_FRAG")
        }.commit()
    }

    // Obtains the screen's view model through the injected factory
    private fun initViewModel() {
        getViewModel(BookingSummaryViewModel::class.java, viewModelFactory)
    }
}
