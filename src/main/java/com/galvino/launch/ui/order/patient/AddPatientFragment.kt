/*
 * Shows a patient form with full name, gender and mobile number, used to add a patient, view one
 * read-only, or edit one. newInstance packs the patient and an edit flag into arguments, onCreate
 * reads them back along with the customer's stored mobile number, and onViewCreated fills the
 * fields, sets the title, locks or unlocks the fields and builds the validators. The done button
 * leads to savePatient, which, when the edit flag is set, validates the form and sends a built
 * Patient to the repository on an IO thread. On success it hands the saved patient back to the
 * host activity and finishes it; on failure it shows a snackbar that can retry.
 */
package com.galvino.launch.ui.order.patient

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.Snackbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.models.Gender
import com.galvino.launch.data.persistence.Patient
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.base.BaseFragment
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.validation.FieldValidator
import com.galvino.launch.utility.validation.FieldValidator.ValidationRules
import com.galvino.launch.utility.validation.ValidatorGroup
import com.galvino.launch.utility.view.HideKeyboardRunnable
import com.galvino.launch.utility.view.ShowKeyboardRunnable
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.subscribeWithManager
import com.galvino.launch.utility.view.trimmedText
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_add_patient.*
import timber.log.Timber
import javax.inject.Inject

class AddPatientFragment @Inject
constructor() : BaseFragment() {

    @Inject
    lateinit var preferences: AppPreferences

    @Inject
    lateinit var repository: Repositories

    @Inject
    lateinit var analytics: AnalyticsTracker

    // Built in setupValidators during onViewCreated; savePatient reads it, so it exists only once
    // the view has been created.
    private lateinit var validatorSet: ValidatorGroup
    private var patient: Patient? = null
    private var isEdit: Boolean = false

    // Set in onCreate from preferences and used only to prefill the mobile field when no patient
    // was passed.
    private lateinit var mobileNumber: String
    // Kept so onDestroyView can dismiss a retry snackbar that is still showing.
    private var snackbar: Snackbar? = null

    override fun onDestroyView() {
        activity?.title = getString(R.string.title_select_patients)
        snackbar?.dismiss()
        super.onDestroyView()
    }

    override fun onPause() {
        activity?.let {
            // A zero delay still posts the runnable, so it runs after the current message on the
            // main thread finishes.
            Handler().postDelayed(HideKeyboardRunnable(it), 0)
        }
        super.onPause()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        spinnerGender.setAdapter(ArrayAdapter(activity,
                android.R.layout.simple_spinner_dropdown_item,
                Gender.strings(requireContext())))

        rootLayout.showContent()

        activity?.let {
            // The keyboard is shown 100 ms later rather than at once.
            Handler().postDelayed(ShowKeyboardRunnable(it), 100)
        }

        // A passed patient means view or edit mode, and the edit flag picks which; with no patient
        // the form starts empty apart from the mobile number.
        if (patient != null) {

            etFullName.setText(patient?.getName() ?: "")
            etMobile.setText(patient?.mobile)

            // The stored gender goes through Gender.value, and the spinner shows the text
            // Gender.toString returns for it.
            spinnerGender.setText(Gender.toString(requireContext(), Gender.value(patient?.gender)))

            if (isEdit) {
                activity?.title = getString(R.string.title_edit_patient)
                setFieldsEnabled()
            } else {
                activity?.title = getString(R.string.title_view_patient)
                setFieldsEnabled(false)
            }

        } else {
            activity?.title = getString(R.string.title_add_patient)

            etMobile.setText(mobileNumber)
            etFullName.requestFocus()
        }

        // Must run before the done button is usable, because savePatient calls validate on this
        // group.
        setupValidators()

        btnDonePatient.setOnClickListener { view1 ->
            analytics.logSimpleEvent(if (isEdit) "PATIENT_ADD_EDIT_DONE" else "PATIENT_ADD_DONE")
            savePatient()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        mobileNumber = preferences.customerMobileNumber

        arguments?.let {
            patient = it.getParcelable("PARAM_PATIENT_DETAIL")
            isEdit = it.getBoolean("PARAMS_IS_EDIT")
        }
    }

    private fun savePatient() {
        // Only with the edit flag set is anything saved; otherwise done just navigates back.
        if (isEdit) {
            if (validatorSet.validate()) {

                activity?.let {
                    Handler().postDelayed(HideKeyboardRunnable(it), 0)
                }

                rootLayout.showLoading()

                val fullName = etFullName.trimmedText

                // Splits on runs of whitespace, so "X  Y Z" gives first name "X" and last name "Y
                // Z", and a single word gives an empty last name.
                val splitName = fullName.split("\\s+".toRegex())

                val firstName = splitName[0]

                val lastName = if (splitName.size > 1) {
                    splitName.subList(1, splitName.size).joinToString(" ")
                } else "" //Blank lastName if there is no second name

                // A new patient gets id 0. Gender is stored as the enum name matched from the
                // spinner label, and both timestamps take the same current time.
                with(Patient(patient?.id ?: 0,
                        preferences.customerId,
                        firstName,
                        lastName,
                        etMobile.trimmedText,
                        Gender.toEnum(requireContext(), spinnerGender.trimmedText).name,
                        null,
                        null,
                        null,
                        "Delhi",
                        System.currentTimeMillis(),
                        System.currentTimeMillis())) {

                    // The existing patient's id picks update; with no patient a create is issued
                    // instead.
                    val dbQuery: io.reactivex.Flowable<Patient> = if (patient != null) {
                        repository.patient.updatePatient(patient!!.id, this)
                    } else {
                        repository.patient.createPatient(this)
                    }

                    // Work runs on the IO scheduler and results come back on the main thread. Of
                    // the three handlers, the first receives the error, the second is empty and
                    // the third receives the saved patient.
                    dbQuery.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWithManager(this@AddPatientFragment,
                                    {

                                        analytics.logSimpleEvent(if (isEdit) "PATIENT_ADD_EDIT_DONE_ERROR" else "PATIENT_ADD_DONE_ERROR")

                                        Timber.e(it, "Problem in adding patient")
                                        rootLayout.showContent()

                                        snackbar = Snackbar.make(rootLayout,
                                                getString(if (patient != null) R.string.err_updating_patient else R.string.err_adding_patient),
                                                Snackbar.LENGTH_LONG).apply {
                                            // Retrying calls savePatient again, so the form is
                                            // validated afresh and a new Patient is built from the
                                            // current field values.
                                            setAction(getString(R.string.try_again)) {
                                                savePatient()
                                            }
                                        }
                                        snackbar?.show()

                                    }, {},
                                    { savedPatient ->

                                        analytics.logSimpleEvent(if (isEdit) "PATIENT_ADD_EDIT_DONE_SUCCESS" else "PATIENT_ADD_DONE_SUCCESS")

                                        // The message depends on whether a patient was passed in,
                                        // not on the edit flag.
                                        Toast.makeText(context,
                                                getString(if (patient == null) R.string.text_patient_created else R.string.text_patient_updated),
                                        Toast.LENGTH_SHORT).show()

                                        activity?.let {
                                            val intent = Intent()
                                            intent.putExtra("PARAMS_PATIENT", savedPatient)
                                            // The caller reads the saved patient from the
                                            // "PARAMS_PATIENT" extra of this OK result.
                                            it.setResult(Activity.RESULT_OK, intent)
                                        }

                                        activity?.finish()
                                    })
                }
            }
        } else {
            // Leaves without saving or setting a result.
            activity?.onBackPressed()
        }
    }

    private fun setupValidators() {
        // Each field shows its first message when blank and its second when a later rule fails.
        // The mobile regex accepts exactly ten digits beginning with 6, 7, 8 or 9: "9876543210"
        // passes, while "5876543210" and "98765" fail.
        validatorSet = ValidatorGroup(
                FieldValidator(etFullName, layoutFullName,
                        getString(R.string.err_first_name),
                        getString(R.string.err_first_name),
                        ValidationRules.notBlank),
                FieldValidator(spinnerGender, layoutGender,
                        getString(R.string.err_msg_gender),
                        getString(R.string.err_msg_gender),
                        ValidationRules.notBlank),
                FieldValidator(etMobile, layoutMobile,
                        getString(R.string.err_msg_mobile),
                        getString(R.string.err_msg_phone_validation),
                        ValidationRules.notBlank,
                        ValidationRules.regex("^[6789]\\d{9}\$")))
    }

    // Called with false for view mode. The fields are disabled and the dropdown height is set to 0
    // so the gender list cannot open, and the done button is hidden.
    private fun setFieldsEnabled(value: Boolean = true) {
        listOf(etFullName, etMobile, spinnerGender).forEach { field ->
            field.isEnabled = value
        }

        if (!value) {
            spinnerGender.setDropDownHeight(0)
        }

        btnDonePatient.setVisibleOrGone(value)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_add_patient, container, false)
    }

    companion object {

        /**
         * The bundle keys must match those read in onCreate; a null patient opens the add form.
         */
        fun newInstance(patient: Patient?, isEdit: Boolean): AddPatientFragment {
            val fragment = AddPatientFragment()

            val bundle = Bundle()
            bundle.putParcelable("PARAM_PATIENT_DETAIL", patient)
            bundle.putBoolean("PARAMS_IS_EDIT", isEdit)

            fragment.arguments = bundle

            return fragment
        }
    }
}
