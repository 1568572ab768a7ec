/*
 * Shows a bottom sheet where the user picks patients for lab tests, then sends the resulting cart
 * items to the shared SearchLabsViewModel. It works in two modes. In the first, one lab item is
 * copied once for each chosen patient. In the second (opened from the lab cart), every lab of one
 * patient is moved to the chosen patients. Arguments written by newInstance are read in
 * onViewCreated. The view model's cartItems and patients streams then drive the loading, content
 * and error states of rootLayout. Adding a patient goes through AddPatientActivity and comes back
 * through onActivityResult.
 */
package com.galvino.launch.ui.order.labs.search

import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.galvino.launch.R
import com.galvino.launch.data.models.CartCreate
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.persistence.Patient
import com.galvino.launch.events.AppAction
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.ui.base.BaseBottomSheet
import com.galvino.launch.ui.common.CartInvalidDialog
import com.galvino.launch.ui.order.patient.AddPatientActivity
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.getActivityViewModel
import com.galvino.launch.utility.view.observe
import com.galvino.launch.utility.view.setVisibleOrGone

import kotlinx.android.synthetic.main.bottom_sheet_select_patient.*

import retrofit2.HttpException

import timber.log.Timber

import javax.inject.Inject

/**
 * Injected fields must be set before onViewCreated runs, because that method reads
 * viewModelFactory and preferences straight away.
 */
class SelectLabPatientFragment @Inject constructor(): BaseBottomSheet() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var preferences: AppPreferences

    @Inject
    lateinit var bus: StickyEventBus<Any>

    private lateinit var viewModel: SearchLabsViewModel

    private lateinit var selectLabPatientAdapter: PatientSelectAdapter

    /**
     * The lab being assigned in the add-to-cart mode; it must be non-null in that mode, since
     * onViewCreated unwraps it with !!.
     */
    private var labItem: CartItem? = null

    /**
     * True when the caller already passed a loaded patient list, so no fetch is started on
     * creation.
     */
    private var patientsFetched: Boolean = false

    /**
     * Chooses the mode: true moves the cart labs of changeLabPatientId, and false copies labItem
     * for each selected patient.
     */
    private var fromLabCart: Boolean = false

    /**
     * Patient whose cart labs are reassigned in cart mode; it defaults to 0 when the argument is
     * absent.
     */
    private var changeLabPatientId: Long = 0L

    private var patients: ArrayList<Patient> = ArrayList()

    /**
     * Patients shown as already linked to the lab, keyed by patient id, and handed to the adapter
     * alongside the full list.
     */
    private var patientsById: HashMap<Long, Patient> = HashMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_select_patient, container, false)
    }

    /**
     * A result code of 0 is Activity.RESULT_CANCELED, so cancelled or empty results are ignored
     * entirely, including the super call. Any other result asks home to reload before the request
     * code is checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != 0 && data != null) {
            bus.post(AppAction.RELOAD_HOME)
            when (requestCode) {
                // Request 1001 comes from the add-patient link; the patient list is only reloaded
                // when a patient was actually returned.
                1001 -> {
                    val patient = data.getParcelableExtra<Patient>("PARAMS_PATIENT")
                    if (patient != null) {
                        viewModel.loadPatients()
                    }
                }
                else -> {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = getActivityViewModel(SearchLabsViewModel::class.java, viewModelFactory)

        // Keys must match those written in newInstance; missing values fall back to an empty list,
        // null, false and 0.
        arguments?.let {
            patients = it.getParcelableArrayList("ARG_PATIENTS") ?: ArrayList()
            labItem = it.getParcelable("ARG_LAB")
            patientsFetched = it.getBoolean("ARG_PATIENTS_FETCHED", false)
            fromLabCart = it.getBoolean("ARG_FROM_LAB_CART", false)
            changeLabPatientId = it.getLong("ARG_CHANGE_LAB_PATIENT_ID")
        }

        if (!patientsFetched)
            viewModel.loadPatients()

        // In cart mode only the patient being changed is marked, using placeholder profile fields.
        // Otherwise every patient who already has a matching lab is marked, and LinkedHashMap
        // keeps their order. For a duplicate patient id, the later value replaces the earlier one.
        patientsById = if (fromLabCart) {
            hashMapOf(changeLabPatientId to Patient(changeLabPatientId, preferences.customerId,"","","","",0, "", "English", "Delhi", 0, 0))
        } else {
            viewModel.getMatchingLabs(labItem!!).asSequence().map {
                Patient(it.patientId!!, preferences.customerId, it.patientFirstName ?: "", it.patientLastName, "","",0, "", "English", "Delhi", 0, 0)
            }.associateTo(LinkedHashMap()) { it.id to it }
        }

        selectLabPatientAdapter = PatientSelectAdapter(patients, patientsById).apply {
            setSelectionEnabled(fromLabCart)
        }
        rvPatients.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = selectLabPatientAdapter
        }

        // Builds the cart items from the current selection. An empty result shows a toast instead
        // of calling the view model.
        btnOk.setOnClickListener {
            val items = when {
                fromLabCart -> {
                    // With nothing toggled and more than one patient listed, there is no change to
                    // send, so the sheet just closes.
                    if (selectLabPatientAdapter.toggledPatients.isEmpty() && selectLabPatientAdapter.patients.size > 1) {
                        dismiss()
                        return@setOnClickListener
                    }

                    if (selectLabPatientAdapter.selectedPatients.size == 1 && selectLabPatientAdapter.patients.size == 1) {
                        dismiss()
                        return@setOnClickListener
                    }

                    // Each selected patient gets a copy of every lab of changeLabPatientId under
                    // its own id and name. For example, 2 labs and 3 selected patients give 6
                    // items.
                    selectLabPatientAdapter.selectedPatients.map { (_, patient) ->
                        viewModel.getLabsForPatient(changeLabPatientId).map { item ->
                            item.copy(patientId = patient.id, patientFirstName = patient.firstName, patientLastName = patient.lastName)
                        }
                    }.flatten()
                }
                else -> {
                    // Only the patient id is replaced; the lab item's patient name is kept
                    selectLabPatientAdapter.selectedPatients.map { (_, patient) ->
                        labItem?.copy(patientId = patient.id)
                    }
                }
            }

            if (items.isEmpty()) {
                Toast.makeText(context, getString(R.string.err_select_patient), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // In cart mode the old patient id is passed too, alongside the new items.
            if (fromLabCart)
                viewModel.addToCartForPatient(items as List<CartItem>, changeLabPatientId)
            else
                viewModel.addToCart(items as List<CartItem>)
        }

        tvAddPatient.setOnClickListener {
            startActivityForResult(AddPatientActivity.createIntent(requireContext(), null, true), 1001)
        }

        // Cart result: success closes the sheet. An HTTP 412 opens the invalid-cart dialog instead
        // of the generic error toast.
        observe(viewModel.cartItems) {
            it?.let {
                when (it.status) {
                    Response.ViewState.LOADING -> {
                        rootLayout.showLoading()
                    }
                    Response.ViewState.SUCCESS -> {
                        dismiss()
                        rootLayout.showContent()
                    }
                    Response.ViewState.ERROR -> {
                        rootLayout.showContent()
                        if (it.error is HttpException) {
                            val error = it.error as HttpException
                            if (error.code() == 412) {
                                CartInvalidDialog.newInstance(CartCreate.Category.LAB)
                                        .show(fragmentManager, null)
                                return@observe
                            }
                        }
                        Toast.makeText(context, getString(R.string.select_patient_bs_lab_err), Toast.LENGTH_SHORT).show()
                    }
                    else -> {}
                }
            }
        }

        // Patient list result: loading and error fall through to hide the OK button. Success with
        // data replaces the list and shows the button. Success without data leaves the screen
        // unchanged.
        observe(viewModel.patients) {
            it?.let {
                when (it.status) {
                    Response.ViewState.LOADING -> {
                        rootLayout.showLoading()
                    }
                    Response.ViewState.ERROR -> {
                        Toast.makeText(context, getString(R.string.select_patient_bs_lab_patient_err), Toast.LENGTH_SHORT).show()
                        // The retry action calls loadPatients again, which emits LOADING and then
                        // a fresh result.
                        rootLayout.showError(
                            R.drawable.connection_oops,
                            getString(R.string.err_something_bad),
                            getString(R.string.err_please_retry),
                            getString(R.string.retry),
                            View.OnClickListener { viewModel.loadPatients() }
                        )
                    }
                    Response.ViewState.SUCCESS -> {
                        it.data?.let {
                            // The list is copied, so later changes to the emitted list do not
                            // reach the adapter.
                            patients = ArrayList(it)
                            selectLabPatientAdapter.setPatients(patients)
                            rootLayout.showContent()
                            btnOk.setVisibleOrGone(true)
                            return@observe
                        }
                        return@observe
                    }
                    else -> return@observe
                }
                btnOk.setVisibleOrGone(false)
            }
        }
    }

    /**
     * Hides the soft keyboard left open by the host activity. Any failure is only logged, so the
     * sheet still appears.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val view = activity?.currentFocus?.windowToken
            if (view != null) {
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view, 0)
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to hide keyboard")
        }
    }

    companion object {
        /**
         * Packs the arguments read in onViewCreated. changeLabPatientId matters only when
         * fromLabCart is true, and labItem only when it is false.
         */
        fun newInstance(
            labItem: CartItem?,
            patients: ArrayList<Patient>,
            patientsFetched: Boolean,
            fromLabCart: Boolean,
            changeLabPatientId: Long
        ): SelectLabPatientFragment {
            return SelectLabPatientFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("ARG_PATIENTS", patients)
                    putParcelable("ARG_LAB", labItem)
                    putBoolean("ARG_PATIENTS_FETCHED", patientsFetched)
                    putBoolean("ARG_FROM_LAB_CART", fromLabCart)
                    putLong("ARG_CHANGE_LAB_PATIENT_ID", changeLabPatientId)
                }
            }
        }
    }
}
