/*
 * Hosts AddPatientFragment for adding, editing or viewing a patient. createIntent puts the patient
 * and the edit flag into extras, and onCreate reads them back to pick the toolbar title and build
 * the fragment.
 */
package com.galvino.launch.ui.order.patient

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import com.galvino.launch.R
import com.galvino.launch.data.persistence.Patient
import com.galvino.launch.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_add_patient.*
import javax.inject.Inject

class AddPatientActivity @Inject constructor() : BaseActivity() {

    companion object {
        fun createIntent(context: Context, patient: Patient?, isEditMode: Boolean): Intent {
            val intent = Intent(context, AddPatientActivity::class.java)
            intent.putExtra("extra_patient", patient)
            intent.putExtra("extra_is_edit_mode", isEditMode)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_patient)
        val patient = intent.getParcelableExtra<Patient>("extra_patient")
        // When the extra is missing, this defaults to edit mode.
        val isEditMode = intent.getBooleanExtra("extra_is_edit_mode", true)
        setSupportActionBar(toolbar as Toolbar?)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // With no patient the add title is shown whatever isEditMode says; otherwise isEditMode
        // picks between the edit and view titles.
        actionBar?.setTitle(if (patient == null) R.string.title_add_patient else if (isEditMode) R.string.title_edit_patient else R.string.title_view_patient)
        val fragment = AddPatientFragment.newInstance(patient, isEditMode)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the earlier one and a second add would stack a duplicate.
        if (savedInstanceState == null) supportFragmentManager
            .beginTransaction()
            .add(R.id.scroll_view, fragment)
            .commit()
    }
}
