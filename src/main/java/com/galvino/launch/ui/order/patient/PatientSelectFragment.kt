/*
 * Shows the user's patients, lets them pick, add or edit one, and then attaches the chosen patient
 * to the cart before opening shipping address selection or the refill screen. onCreate reads the
 * arguments and builds the adapter with its click handlers. onViewCreated wires the list and the
 * two debounced buttons, loading patients only if the adapter is empty. In refill mode, picking a
 * different patient goes through showPatientChangeDialog, which either puts the patient on the
 * current refill cart or deletes the cart, creates a new refill cart and then adds the patient, in
 * that order. Each cart or load request keeps its Disposable in a field, and a repeated request
 * disposes the previous one first.
 */
package com.galvino.launch.ui.order.patient

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.Snackbar
import android.support.v7.app.AlertDialog
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.data.persistence.Patient
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.base.BaseFragment
import com.galvino.launch.ui.common.CartInvalidDialog
import com.galvino.launch.ui.home.RefillActivity
import com.galvino.launch.ui.order.address.SelectShippingAddressActivity
import com.galvino.launch.utility.RxHelper as ClickDebouncer
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.subscribeWithManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_select_patient.*
import retrofit2.HttpException
import timber.log.Timber
import javax.inject.Inject

class PatientSelectFragment @Inject constructor() : BaseFragment() {

    @Inject
    lateinit var bus: StickyEventBus<Any>

    @Inject
    lateinit var settings: AppPreferences

    @Inject
    lateinit var repository: Repositories

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Built in onCreate and read in onViewCreated, so the lifecycle order matters; its
     * selectedPatient is the single source of truth for what Continue acts on.
     */
    private lateinit var mAdapter: PatientAdapter

    /**
     * Subscription for putting a patient on the existing refill cart; disposed before each new
     * attempt so an older request's callbacks no longer fire.
     */
    private var addCartDisposable: Disposable? = null

    /**
     * Subscription for the delete, create and add chain that resets a refill cart.
     */
    private var deleteCartDisposable: Disposable? = null

    private var loadDisposable: Disposable? = null

    private var continueDisposable: Disposable? = null

    /**
     * Read from ARG_REFILL_FLOW, default false; hides the add button and routes item clicks and
     * Continue through the cart checks and dialogs.
     */
    private var refillFlow: Boolean = false

    /**
     * Initial empty list handed to the adapter; loadPatients later assigns a fresh copy to
     * mAdapter.patients instead of filling this list.
     */
    private val patients = ArrayList<Patient>()

    /**
     * Read from ARG_SHOW_CONTINUE, default true; controls the Continue button and picks between
     * the "PATIENT_..." and "PATIENT_MORE_..." analytics names.
     */
    private var showContinue: Boolean = true

    /**
     * Set in onCreate from ARG_FLOW; passed to every logFlowEvent call and forwarded to the next
     * activities.
     */
    private var flow: AnalyticsTracker.FlowType = AnalyticsTracker.FlowType.FL_UNKNOWN

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_select_patient, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.setTitle(R.string.title_select_patients)

        btnContinue.setVisibleOrGone(showContinue)

        btnAddPatient.setVisibleOrGone(!refillFlow)

        // Loading only when empty means a recreated view reuses patients the adapter already holds
        // instead of fetching them again.
        if (mAdapter.itemCount <= 0) {
            loadPatients(null)
        }

        rvPatient.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rvPatient.adapter = mAdapter
        rvPatient.addItemDecoration(DividerItemDecoration(rvPatient.context, DividerItemDecoration.VERTICAL))

        ClickDebouncer.debounceClicks(btnAddPatient) {
            startAddPatient()
        }
        // No selection shows a snackbar; outside refill mode the patient is added to the cart
        // before shipping address selection; in refill mode the cart state decides whether a
        // dialog is needed.
        ClickDebouncer.debounceClicks(btnContinue) {
            if (mAdapter.selectedPatient != null) {
                // nothing to do with the refill flow
                if (!refillFlow) {
                    analytics.logSimpleEvent("PATIENT_CONTINUE")
                    analytics.logFlowEvent("PATIENT_CONTINUE", flow)

                    // The loading view covers the list until the request ends; the error path
                    // restores content right away, the success path only after a delay.
                    errorViewLayout.showLoading()
                    continueDisposable?.dispose()
                    continueDisposable = repository.cart
                            .addPatient(mAdapter.selectedPatient!!.id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWithManager(this, { error ->
                                Timber.e(error, "Error in adding patient to cart")
                                analytics.logSimpleEvent("PATIENT_CONTINUE_ERROR")
                                analytics.logFlowEvent("PATIENT_CONTINUE_ERROR", flow)

                                errorViewLayout.showContent()
                                Snackbar.make(errorViewLayout, getString(R.string.select_patient_err_adding_patient), Snackbar.LENGTH_SHORT).show()

                                // Elvis binds tighter than ==, so this is (code ?: -1) == 412: an
                                // HTTP 412 gives true, while a non-HTTP error maps to -1 and never
                                // opens the invalid-cart dialog.
                                if ((error as? HttpException)?.code() ?: -1 == 412) {
                                    analytics.logSimpleEvent("CART_INVALID")
                                    analytics.logFlowEvent("CART_INVALID", flow)

                                    CartInvalidDialog.newInstance().show(
                                            fragmentManager, null)
                                }
                            }) {
                                analytics.logSimpleEvent("PATIENT_CONTINUE_SUCCESS")
                                analytics.logFlowEvent("PATIENT_CONTINUE_SUCCESS", flow)

                                // The progress view stays visible while the next activity opens
                                // and is cleared one second later; the ?. on errorViewLayout lets
                                // that delayed call run even if the view is gone by then.
                                startActivity(SelectShippingAddressActivity.createIntent(
                                        requireContext(), flow = flow))

                                // hide the progress view after a short delay
                                Handler().postDelayed({ errorViewLayout?.showContent() }, 1000)
                            }
                } else {
                    val patient = mAdapter.selectedPatient

                    if (patient != null) {
                        // The cart is read synchronously and may be null; a null cart has a null
                        // sourceType, so it fails the first branch and falls through to the
                        // clear-cart dialog.
                        val cart = repository.cart.getCart()

                        analytics.logSimpleEvent("RPM_CHANGE_PATIENT")
                        analytics.logFlowEvent("RPM_CHANGE_PATIENT", flow)

                        // An empty refill cart can keep or switch its patient; any other cart
                        // (items, prescriptions or another source type) must be cleared first.
                        when {
                            // empty refill cart: go directly to refill activity if the patient is unchanged
                            cart?.item.isNullOrEmpty()
                                    && cart?.prescriptions.isNullOrEmpty()
                                    && cart?.sourceType == Order.Type.REFILL.name
                                    && mAdapter.selectedPatient != null -> {
                                // Example: cart patientId 7 and selected patient 7 opens the
                                // refill screen directly; selected patient 9 asks first.
                                if (mAdapter.selectedPatient?.id == cart?.patientId) {
                                    // continue on since we have no changes to report or patient
                                    // nothing to do except forward the user to the refill activity
                                    // without prompting or asking any questions
                                    startActivity(RefillActivity.createIntent(requireContext(),
                                            flow = flow))
                                } else {
                                    // the selected patient differs from the cart's one,
                                    // so ask before changing the cart
                                    showPatientChangeDialog(
                                            mAdapter.selectedPatient!!, false) {
                                        // Passing false makes the dialog delete and recreate the
                                        // cart, and this callback runs only after that whole chain
                                        // succeeds.
                                        startActivity(RefillActivity.createIntent(requireContext(),
                                                flow = flow))
                                    }
                                }
                            }

                            // otherwise ask the user if we can clear the cart
                            // and then forward them to the refill activity
                            else -> {
                                // show a dialog asking the user if we can proceed to refill
                                // activity and clear the cart
                                showPatientChangeDialog(
                                        mAdapter.selectedPatient!!, false) {
                                    startActivity(RefillActivity.createIntent(requireContext(),
                                            flow = flow))
                                }
                            }
                        }
                    } else {
                        // Reached only if the selection became null between the outer check and
                        // this read.
                        Toast.makeText(context, getString(R.string.err_select_patient), Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                // Continue pressed without a selection: log it and prompt instead of calling the
                // cart.
                analytics.logSimpleEvent("PATIENT_SELECT_NOTIFY")
                analytics.logFlowEvent("PATIENT_SELECT_NOTIFY", flow)

                Snackbar.make(errorViewLayout, getString(R.string.err_select_patient), Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            showContinue = it.getBoolean(ARG_SHOW_CONTINUE, true)
            refillFlow = it.getBoolean(ARG_REFILL_FLOW, false)
            // ARG_FLOW must hold the name of a FlowType constant, as newInstance writes it;
            // valueOf throws IllegalArgumentException for any other name.
            flow = AnalyticsTracker.FlowType.valueOf(it.getString(ARG_FLOW))
        }

        mAdapter = PatientAdapter(requireActivity(), patients, showContinue, refillFlow)
        // Request code 1000 marks an edit; onActivityResult reloads the list with the returned
        // patient selected.
        mAdapter.onEditClick = { patient ->
            analytics.logSimpleEvent(
                    if (showContinue) "PATIENT_EDIT" else "PATIENT_MORE_EDIT")
            // request code for editing a patient
            startActivityForResult(AddPatientActivity.createIntent(requireContext(), patient, true),
                    1000)
        }
        // Outside refill mode a tap only selects; in refill mode the selection changes only after
        // the cart agrees or the user confirms.
        mAdapter.onItemClick = { patient ->
            // if we have a refill, handle it slightly differently
            if (mAdapter.isRefillFlow) {
                val cart = repository.cart.getCart()

                analytics.logSimpleEvent("RPM_CHANGE_PATIENT")
                analytics.logFlowEvent("RPM_CHANGE_PATIENT", flow)

                when {
                    // if we have an empty cart, update the patient if they are changing it
                    cart?.item.isNullOrEmpty()
                            && cart?.prescriptions.isNullOrEmpty()
                            && cart?.sourceType == Order.Type.REFILL.name -> {

                        // After the null test fails, cart is smart-cast to non-null. Example: cart
                        // with no patient, or patient 3 while patient 5 is tapped, asks to switch;
                        // patient 5 tapped on a cart holding 5 just selects.
                        if (cart?.patientId == null || cart.patientId != patient.id) {
                            // the selected patient differs from the cart's one,
                            // so ask before switching
                            showPatientChangeDialog(patient, true)
                        } else {
                            // continue on since we have no changes to report
                            mAdapter.selectedPatient = patient
                        }
                    }

                    // otherwise ask the user if we can clear the cart
                    else -> {
                        // show a dialog asking the user if we can proceed to refill
                        // activity and clear the cart
                        showPatientChangeDialog(patient, false)
                    }
                }
            } else {
                mAdapter.selectedPatient = patient
            }
        }

        // Starts with no selection; loadPatients later restores it from a returned patient or the
        // cart's patientId.
        mAdapter.selectedPatient = null
    }

    /**
     * switchPatient true only adds the patient to the current cart; false deletes the cart,
     * creates a new refill cart and adds the patient. onConfirm runs only at the end of the false
     * path, after the adapter selection is updated.
     */
    private fun showPatientChangeDialog(
            patient: Patient,
            switchPatient: Boolean,
            onConfirm: () -> Unit = {}) {
        val builder = AlertDialog.Builder(requireContext())
        builder.apply {
            setTitle(if (switchPatient) R.string.past_refill_switch_patient_title
            else R.string.past_refill_clear_cart_title)
            setMessage(if (switchPatient) R.string.past_refill_switch_patient_body
            else R.string.past_refill_clear_cart_body)
            // The loading view is shown before either request starts, and each path's callbacks
            // restore the content.
            setPositiveButton(android.R.string.ok, { dialog, which ->
                errorViewLayout.showLoading()

                if (switchPatient) {
                    // put the new patient on the existing refill cart
                    addCartDisposable?.dispose()
                    // The selection in the adapter changes only on success, so a failed request
                    // leaves the previous patient highlighted.
                    addCartDisposable = repository.cart
                            .addPatient(patient.id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWithManager(this@PatientSelectFragment, { error ->
                                Timber.e(error, "Error in adding " +
                                        "patient in cart in refill past medicine")
                                analytics.logSimpleEvent("RPM_CHANGE_PATIENT_ERROR")
                                analytics.logFlowEvent("RPM_CHANGE_PATIENT_ERROR", flow)

                                errorViewLayout.showContent()
                                Toast.makeText(this@PatientSelectFragment.context,
                                        getString(R.string.select_patient_err_adding_patient),
                                        Toast.LENGTH_SHORT).show()
                            }) {
                                analytics.logFlowEvent("RPM_CHANGE_PATIENT_SUCCESS", flow)
                                analytics.logSimpleEvent("RPM_CHANGE_PATIENT_SUCCESS")

                                errorViewLayout.showContent()

                                // set the selected patient in the UI
                                mAdapter.selectedPatient = patient
                            }
                } else {
                    // clear the cart, re-create it for refill and add the patient
                    deleteCartDisposable?.dispose()
                    // Each flatMap step starts only after the previous one emits, so the new cart
                    // is created only after the delete succeeds and the patient is added only to
                    // that new cart; a failure at any step skips to the error callback.
                    deleteCartDisposable = repository.cart
                            .deleteCart()
                            .flatMap { _ ->
                                // once deleted we need to re-create it
                                repository.cart.createCart(type = Order.Type.REFILL)
                            }
                            .flatMap { _ ->
                                // once we've created a new cart, we can add the patient
                                repository.cart
                                        .addPatient(patient.id)
                                        .toFlowable()
                            }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWithManager(this@PatientSelectFragment, { error ->
                                Timber.e( error, "Error in switching " +
                                        "patient in cart in refill past medicine")
                                analytics.logSimpleEvent("RPM_CHANGE_PATIENT_ERROR")
                                analytics.logFlowEvent("RPM_CHANGE_PATIENT_ERROR", flow)

                                errorViewLayout.showContent()
                                Toast.makeText(
                                        this@PatientSelectFragment.context, getString(R.string.unable_to_process),
                                        Toast.LENGTH_SHORT).show()

                                // Same (code ?: -1) == 412 check as Continue: only an HTTP 412
                                // opens the invalid-cart dialog.
                                if ((error as? HttpException)?.code() ?: -1 == 412) {
                                    analytics.logSimpleEvent("CART_INVALID")
                                    analytics.logFlowEvent("CART_INVALID", flow)

                                    CartInvalidDialog.newInstance().show(
                                            fragmentManager, null)
                                }
                            }) {
                                // Success means the cart now holds a new refill cart with this
                                // patient, so the UI selection is updated before onConfirm opens
                                // the next screen.
                                analytics.logSimpleEvent("RPM_CHANGE_PATIENT_SUCCESS")
                                analytics.logFlowEvent("RPM_CHANGE_PATIENT_SUCCESS", flow)

                                errorViewLayout.showContent()

                                // set the selected patient in the UI
                                mAdapter.selectedPatient = patient

                                // execute any required actions to proceed to the
                                // refill activity
                                onConfirm()
                            }
                }
            })
            // Cancel only dismisses; neither the cart nor the selection changes.
            setNegativeButton(android.R.string.cancel, null)
            show()
        }
    }

    /**
     * newPatient, when given, becomes the selection after the list arrives; otherwise the cart's
     * patient is highlighted.
     */
    private fun loadPatients(newPatient: Patient? = null) {
        errorViewLayout.showLoading()

        loadDisposable?.dispose()
        // distinctUntilChanged skips an emission equal to the previous one, so the adapter is not
        // reset with identical data.
        loadDisposable = repository.patient.getPatients()
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(this, { error ->
                    Timber.e(error, "Error in fetching patient data")
                    // Errors replace the screen only when nothing is shown yet; with patients
                    // already listed, the old list stays and the error is only logged.
                    if (mAdapter.itemCount == 0) {
                        // A 404 is treated as having no patients and shows the add-patient empty
                        // state instead of a retry screen.
                        if ((error as? HttpException)?.code() == 404) {
                            updateEmptyState()
                        } else {
                            analytics.logSimpleEvent("PATIENT_ERROR")
                            errorViewLayout.showError(
                                    R.drawable.connection_oops,
                                    getString(R.string.err_something_bad),
                                    getString(R.string.err_please_retry),
                                    getString(R.string.retry),
                                    View.OnClickListener {
                                        // Retry calls with no argument, so any pending newPatient
                                        // selection is dropped and the cart's patient is used.
                                        loadPatients()
                                    })
                        }
                    }
                }) {
                    analytics.logSimpleEvent("PATIENT_SUCCESS")

                    // The adapter receives its own copy of the emitted list.
                    mAdapter.patients = ArrayList(it)

                    if (newPatient != null) {
                        // The returned patient object is used as the selection directly, unlike
                        // the cart branch, which looks the patient up by id in the loaded list.
                        mAdapter.selectedPatient = newPatient
                    } else {
                        // or highlight the patient in the cart if applicable
                        val patientId = repository.cart.getCart()?.patientId
                        patientId?.let {
                            // If the cart's patient is not in the list, firstOrNull yields null
                            // and the selection is cleared.
                            mAdapter.selectedPatient = mAdapter.patients.firstOrNull { patient ->
                                patient.id == it
                            }
                        }
                    }

                    updateEmptyState()
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // 1000: edit patient, 1001: add patient
            if (requestCode == 1000
                    || requestCode == 1001) {
                // Both the add and edit screens return the patient under the "PARAMS_PATIENT"
                // extra; without it nothing is reloaded.
                val patient = data?.getParcelableExtra<Patient>("PARAMS_PATIENT")
                if (patient != null) {
                    loadPatients(patient)
                }
            }
            // Runs on every OK result before any reload finishes, so it reflects the adapter's
            // current count; loadPatients calls it again once data arrives.
            updateEmptyState()
        }
    }

    /**
     * Reached from the add button and from the empty state's action; request code 1001 marks an
     * add in onActivityResult.
     */
    private fun startAddPatient() {
        analytics.logSimpleEvent(
                if (showContinue) "PATIENT_ADD" else "PATIENT_MORE_ADD")
        analytics.logFlowEvent(
                if (showContinue) "PATIENT_ADD" else "PATIENT_MORE_ADD", flow)

        // request code for adding a patient
        startActivityForResult(
                AddPatientActivity.createIntent(requireContext(), null, true),
                1001)
    }

    /**
     * Zero items shows the empty state whose button opens the add screen; otherwise showContent,
     * which also clears any loading view.
     */
    private fun updateEmptyState() {
        if (mAdapter.itemCount == 0) {
            analytics.logSimpleEvent("PATIENT_EMPTY")
            analytics.logFlowEvent("PATIENT_EMPTY", flow)

            errorViewLayout.showError(
                    R.drawable.family_galvino,
                    getString(R.string.text_no_patient_found),
                    getString(R.string.text_need_medicine_loved) +
                            getString(R.string.text_add_patient_and_order_now),
                    getString(R.string.title_add_patient),
                    View.OnClickListener {
                        startAddPatient()
                    }
            )
        } else {
            errorViewLayout.showContent()
        }
    }

    companion object {
        private const val ARG_SHOW_CONTINUE = "ARG_SHOW_CONTINUE"
        private const val ARG_REFILL_FLOW = "ARG_REFILL_FLOW"
        private const val ARG_FLOW = "ARG_FLOW"

        /**
         * The flow is stored by name so onCreate can turn it back into a FlowType with valueOf.
         */
        fun newInstance(showContinue: Boolean, refillFlow: Boolean, flow: AnalyticsTracker.FlowType) =
                PatientSelectFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean(ARG_SHOW_CONTINUE, showContinue)
                        putBoolean(ARG_REFILL_FLOW, refillFlow)
                        putString(ARG_FLOW, flow.name)
                    }
                }
    }
}
