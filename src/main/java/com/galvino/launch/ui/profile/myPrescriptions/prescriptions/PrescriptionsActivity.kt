/*
 * Shows one patient's prescriptions in a four-column grid. The patient id arrives as an Intent
 * extra built by createIntent. The activity asks PrescriptionsViewModel to load that patient's
 * prescriptions and observes the state it returns, switching rootView between loading, content,
 * empty and error screens. The error screen's retry button reloads with the same id, and each
 * onCreate, including one after a configuration change, starts a fresh load.
 */
package com.galvino.launch.ui.profile.myPrescriptions.prescriptions

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.RelativeLayout
import com.galvino.launch.R
import com.galvino.launch.data.models.Response.ViewState.ERROR
import com.galvino.launch.data.models.Response.ViewState.LOADING
import com.galvino.launch.data.models.Response.ViewState.SUCCESS
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.utility.view.ToastUtils
import com.galvino.launch.utility.view.dpToPxWithContext
import kotlinx.android.synthetic.main.activity_patient_prescriptions.*
import javax.inject.Inject

class PrescriptionsActivity: BaseActivity() {
    /**
     * Must be set before onCreate reaches the ViewModelProviders lookup; reading this lateinit
     * property earlier throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: PrescriptionsViewModel
    lateinit var mAdapter: PrescriptionAdapter

    /**
     * Readable from outside but set only here; it stays 0 when the Intent lacks the extra.
     */
    var patientId: Long = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_patient_prescriptions)
        // Pull-to-refresh is off, so the only way to reload is the error screen's retry button.
        swipeRefresh.isEnabled = false
        setSupportActionBar(toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setTitle(getString(R.string.title_patient_prescriptions))
        }

        patientId = intent.getLongExtra(ARG_PATIENT_ID, 0L)

        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(PrescriptionsViewModel::class.java)

        // The load starts before the observer below is attached. LiveData hands its latest value
        // to the observer once the activity is active, so the current state is not lost.
        viewModel.loadPrescriptions(patientId)

        mAdapter = PrescriptionAdapter(this, emptyList())
        // Replaces any layout params from the XML with wrap_content size and margins of 4dp on the
        // left and 8dp on the right.
        val parms = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        parms.setMargins(4.dpToPxWithContext(this), 0, 8.dpToPxWithContext(this), 0)
        rvPatientPrescriptions.layoutParams = parms

        with(rvPatientPrescriptions) {
            layoutManager = GridLayoutManager(context, 4)
            adapter = this@PrescriptionsActivity.mAdapter
            addItemDecoration(GridSpacingDecoration(this))
        }

        // A null response or null status shows a toast and leaves the screen as it was.
        viewModel.getPrescriptionsState.observe(this, Observer { response ->
            if (response?.status == null) {
                ToastUtils.showShort(this, "Something really bad happened")
            } else {
                when (response.status) {
                    LOADING -> rootView.showLoading()
                    SUCCESS -> {
                        val prescriptions = response.data

                        // Null and empty data both lead to the empty screen, and in that case the
                        // adapter keeps whatever list it held before.
                        if (prescriptions?.isNotEmpty() == true) {
                            rootView.showContent()
                            mAdapter.prescriptions = prescriptions
                        } else {
                            rootView.showEmpty(R.drawable.no_prescription_found, getString(R.string.no_prescriptions_found),
                                    getString(R.string.no_prescriptions_found_message))
                        }
                    }
                    ERROR -> {
                        rootView.showError(R.drawable.no_prescription_found, getString(R.string.error_getting_prescriptions),
                                getString(R.string.error_getting_prescriptions_message), getString(R.string.retry),
                                View.OnClickListener {
                                    viewModel.loadPrescriptions(patientId)
                                })
                    }
                }
            }
        })
    }

    companion object {
        private val ARG_PATIENT_ID = "ARG_PATIENT_ID"

        /**
         * Puts the id under the same key that onCreate reads, since both go through
         * ARG_PATIENT_ID.
         */
        fun createIntent(context: Context, patientId: Long): Intent {
            return Intent(context, PrescriptionsActivity::class.java).apply {
                putExtra(getExtraKey(), patientId)
            }
        }

        fun getExtraKey() = ARG_PATIENT_ID
    }
}
