/*
 * Lists patients in a RecyclerView, one row each with name, capitalised gender and mobile number,
 * and reports row taps and edit taps through the two optional callbacks. The isRefillFlow flag
 * hides the edit icon. The isSelectable flag shows a check circle, filled only on the row whose
 * patient id matches selectedPatient. Rows always read from the shared patients list, so the click
 * handlers and binding use the same data.
 */
package com.galvino.launch.ui.order.patient

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvino.launch.R
import com.galvino.launch.data.persistence.Patient
import com.galvino.launch.utility.RxHelper
import com.galvino.launch.utility.view.capitalizeWords
import com.galvino.launch.utility.view.setVisibleOrGone
import kotlinx.android.synthetic.main.row_select_patient.view.*

class PatientAdapter(
    private val context: Context,
    patientList: ArrayList<Patient>,
    val isSelectable: Boolean,
    val isRefillFlow: Boolean
) :
    RecyclerView.Adapter<PatientAdapter.PatientViewHolder>() {

    var onEditClick: ((Patient) -> Unit)? = null
    var onItemClick: ((Patient) -> Unit)? = null
    // Assigning rebinds every row, so the old check circle clears and the new one fills in one
    // step.
    var selectedPatient: Patient? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // Replaces the contents of the held list, newest first
    var patients: ArrayList<Patient> = patientList
        set(value) {
            // The property initializer does not run this setter, so the list passed to the
            // constructor is shown in its given order until the first assignment.
            field.clear()
            field.addAll(value.sortedWith(compareByDescending { it.updatedAt }))
        }

    override fun onBindViewHolder(holder: PatientViewHolder, position: Int) {
        holder.bind(patients[position])
    }

    override fun getItemCount(): Int {
        return patients.size

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PatientViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_select_patient, parent, false)
        return PatientViewHolder(view)
    }

    inner class PatientViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                // adapterPosition is -1 while the holder is detached or its row is being removed,
                // so indexing patients then would throw.
                if (adapterPosition == -1)
                    return@setOnClickListener
                onItemClick?.invoke(patients[adapterPosition])
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(patient: Patient) {
            itemView.tvPatientName.text = patient.getName()

            // Gender and mobile share one text view, split by a newline, for example
            // "Female\n9876543210".
            itemView.tvPatientData.text = "${patient.gender.capitalizeWords()}\n${patient.mobile}"

            //edit

            itemView.ivEdit.setVisibleOrGone(!isRefillFlow)

            if (!isRefillFlow)
                // The listener is set again on every bind so it captures the patient now shown,
                // not one from an earlier recycled row.
                RxHelper.debounceClicks(itemView.ivEdit) { onEditClick?.invoke(patient) }

            //checkbox
            itemView.ivCircleCheck.setVisibleOrGone(isSelectable)

            if (isSelectable) {
                var icon = R.drawable.layout_circle_unchecked
                // Matching is by id, so a different Patient instance with the same id still shows
                // as checked, and a null selection checks no row.
                if (selectedPatient?.id == patient.id) {
                    icon = R.drawable.layout_circle
                }
                itemView.ivCircleCheck.background =
                    ContextCompat.getDrawable(context, icon)
                itemView.ivCircleCheck.setVisibleOrGone(isSelectable)
            }
        }
    }
}
