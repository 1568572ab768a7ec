/*
 * Lists patients with their prescriptions, paged by PatientsPrescriptionsViewModel. pagedList
 * feeds the adapter, and networkState drives the adapter's loading and error rows. initialLoad
 * drives the whole-screen state through rootView: loading, empty, content, or an error with a
 * retry button. Swipe-to-refresh invalidates the current data source and then retries it.
 * viewModelFactory must be injected before onCreate asks ViewModelProviders for the view model.
 */
package com.galvino.launch.ui.profile.myPrescriptions.patientPrescriptions

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.galvino.launch.R
import com.galvino.launch.data.models.PatientPrescriptions
import com.galvino.launch.data.models.Response
import com.galvino.launch.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_patient_prescriptions.*
import javax.inject.Inject

class PatientsPrescriptionsActivity : BaseActivity() {

    companion object {

        fun createIntent(context: Context) = Intent(context, PatientsPrescriptionsActivity::class.java)
    }

    /**
     * This is lateinit, so reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: PatientsPrescriptionsViewModel

    private lateinit var adapter: PatientPrescriptionsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_patient_prescriptions)

        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.title_patient_prescriptions)
        }

        viewModel = ViewModelProviders.of(this, viewModelFactory)[PatientsPrescriptionsViewModel::class.java]

        // A retry tapped on a failed row goes to the view model, which retries the current data
        // source.
        adapter = PatientPrescriptionsAdapter(this) { viewModel.retry() }

        with(rvPatientPrescriptions) {
            layoutManager = LinearLayoutManager(context)
            // Qualified because, inside with(rvPatientPrescriptions), a bare adapter refers to the
            // RecyclerView's own property.
            adapter = this@PatientsPrescriptionsActivity.adapter
        }

        viewModel.pagedList.observe(this, Observer { pagedList ->
            adapter.submitList(pagedList)
        })

        // The networkState getter builds a new switchMap on every read, so it is read only once
        // here.
        viewModel.networkState.observe(this, Observer { state ->
            adapter.setNetworkState(state)
        })

        initObservers()
    }

    /**
     * Ignores a null response or a null status. SUCCESS with null or empty data, for example an
     * emptyList, shows the empty state; any other data shows the content.
     */
    private fun handleResponse(response: Response<List<PatientPrescriptions>>?) {
        response?.status?.also { state ->
            when (state) {
                Response.ViewState.SUCCESS -> {
                    setRefreshing(false)
                    if (response.data.isNullOrEmpty())
                        rootView.showEmpty(
                            R.drawable.no_prescription_found,
                            getString(R.string.no_prescriptions_found),
                            getString(R.string.no_prescriptions_found_message)
                        )
                    else
                        rootView.showContent()
                }
                Response.ViewState.LOADING -> {
                    // LOADING never calls setRefreshing(true); the swipe gesture starts the
                    // spinner itself.
                    rootView.showLoading()
                }
                Response.ViewState.ERROR -> {
                    setRefreshing(false)
                    // The error view's retry button calls viewModel.retry, which reruns the
                    // current data source.
                    rootView.showDelayed(
                        R.drawable.no_prescription_found,
                        getString(R.string.error_getting_prescriptions),
                        getString(R.string.error_getting_prescriptions_message),
                        getString(R.string.retry),
                        View.OnClickListener { viewModel.retry() }
                    )
                }
            }
        }
    }

    /**
     * The new refresh state is applied 200 ms later on the Handler's looper. Nothing happens if
     * swipeRefresh resolves to null by then.
     */
    private fun setRefreshing(refreshing: Boolean) {
        Handler().postDelayed({
            swipeRefresh?.apply {
                isRefreshing = refreshing
            }
        }, 200)
    }

    private fun initObservers() {
        // Observed after pagedList, whose activation is what makes the factory create a data
        // source and publish it to sourceLiveData.
        viewModel.initialLoad.observe(
            this,
            Observer(::handleResponse))

        with(swipeRefresh) {
            setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent))
            setOnRefreshListener {
                // Invalidating makes the paging library ask the factory for a fresh data source.
                // retry then acts on the source held in sourceLiveData at that moment.
                viewModel.invalidate()
                viewModel.retry()
            }
        }
    }
}
