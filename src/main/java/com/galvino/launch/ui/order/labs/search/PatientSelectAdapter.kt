/*
 * Shows patients as checkbox rows in a RecyclerView and tracks selection in two maps keyed by
 * patient id. selectedPatients can arrive pre-filled from the caller, while toggledPatients
 * records only the rows flipped through this adapter. bindPatient reads both maps: a patient who
 * is selected but not toggled here is drawn greyed out and cannot be clicked, and every other row
 * stays active. setPatients replaces the list, sorted newest-updated first, and redraws every row.
 */
package com.galvino.launch.ui.order.labs.search

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.data.persistence.Patient
import com.galvino.launch.utility.view.disable
import com.galvino.launch.utility.view.enable

class PatientSelectAdapter(val patients: java.util.ArrayList<Patient> = java.util.ArrayList(),
                           val selectedPatients: HashMap<Long, Patient> = HashMap()): RecyclerView.Adapter<PatientSelectAdapter.PatientViewHolder>() {

    /**
     * Holds the ids flipped an odd number of times in this adapter, so bindPatient can tell rows
     * picked here from selections passed in through the constructor.
     */
    val toggledPatients: HashMap<Long, Patient> = HashMap()

    override fun onBindViewHolder(holder: PatientSelectAdapter.PatientViewHolder, position: Int) {
        holder.bindPatient(patients[position])
    }

    fun setPatients(patients: java.util.ArrayList<Patient>){
        this.patients.clear()
        // Sorts with UpdatedAtComparator, so the patient with the latest updatedAt comes first.
        this.patients.addAll(patients.sortedWith(UpdatedAtComparator()))
        // The whole list is replaced, so every bound row is redrawn.
        notifyDataSetChanged()
    }

    fun setSelectionEnabled(b: Boolean) {
        // unused
    }

    override fun getItemCount(): Int {
        return this.patients.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PatientSelectAdapter.PatientViewHolder {
        return PatientViewHolder(
                LayoutInflater.from(parent.context).
                        inflate(R.layout.holder_lab_patient,parent,false))
    }

    inner class PatientViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        init {
            // The checkbox starts out not clickable, so taps reach clickableView; bindPatient
            // turns it back on only for active rows.
            itemView.findViewById<CheckBox>(R.id.cbSelectPatient).isClickable = false
            itemView.findViewById<View>(R.id.clickableView).setOnClickListener {
                togglePatientSelection()
                // The row click sets the checkbox's checked state by hand, because the tap never
                // reaches the checkbox itself.
                itemView.findViewById<CheckBox>(R.id.cbSelectPatient).
                        isChecked = !itemView.findViewById<CheckBox>(R.id.cbSelectPatient).isChecked
            }

            // When the checkbox is clickable it flips its own checked state, so this handler only
            // updates the maps.
            itemView.findViewById<CheckBox>(R.id.cbSelectPatient).setOnClickListener {
                togglePatientSelection()
            }
        }

        private fun togglePatientSelection() {
            // The position is NO_POSITION while the holder is being removed or rebound; indexing
            // patients with it would throw.
            if(adapterPosition == RecyclerView.NO_POSITION) return
            val patient: Patient = patients[adapterPosition]
            // Both maps flip together. For a patient with id 7 who starts unselected, one tap adds
            // 7 to both maps, and a second tap removes it from both.
            if(selectedPatients.containsKey(patient.id)){
                selectedPatients.remove(patient.id)
            } else {
                selectedPatients[patient.id] = patient
            }
            if(toggledPatients.containsKey(patient.id)){
                toggledPatients.remove(patient.id)
            } else {
                toggledPatients[patient.id] = patient
            }
        }

        @SuppressLint("SetTextI18n")
        fun bindPatient(patient: Patient){
            itemView.findViewById<TextView>(R.id.tvPatientName).text = patient.getName()
            itemView.findViewById<TextView>(R.id.tvDesc).text = "${patient.gender} | ${patient.mobile}"

            // A patient who is selected but not in toggledPatients was selected before this
            // adapter ran, so the row is drawn locked.
            if(selectedPatients.containsKey(patient.id)){
                itemView.findViewById<CheckBox>(R.id.cbSelectPatient).isChecked = true
                if(toggledPatients.containsKey(patient.id)){
                    itemView.findViewById<CheckBox>(R.id.cbSelectPatient).enable()
                    itemView.findViewById<CheckBox>(R.id.cbSelectPatient).isClickable = true
                    itemView.findViewById<View>(R.id.clickableView).isClickable = true
                    itemView.findViewById<TextView>(R.id.tvPatientName)
                            .setTextColor(ContextCompat.getColor(itemView.context, R.color.colorGreyishBrown))
                    itemView.findViewById<TextView>(R.id.tvDesc)
                            .setTextColor(ContextCompat.getColor(itemView.context, R.color.colorGreyishBrown))
                } else {
                    itemView.findViewById<CheckBox>(R.id.cbSelectPatient).disable()
                    itemView.findViewById<CheckBox>(R.id.cbSelectPatient).isClickable = false
                    itemView.findViewById<View>(R.id.clickableView).isClickable = false
                    itemView.findViewById<TextView>(R.id.tvPatientName).setTextColor(ContextCompat.getColor(itemView.context, R.color.colorDisabled))
                    itemView.findViewById<TextView>(R.id.tvDesc).setTextColor(ContextCompat.getColor(itemView.context, R.color.colorDisabled))
                }
            } else {
                // Unselected rows are always active, so a row reused from a locked patient gets
                // its clickability and colours reset.
                itemView.findViewById<CheckBox>(R.id.cbSelectPatient).isChecked = false
                itemView.findViewById<CheckBox>(R.id.cbSelectPatient).enable()
                itemView.findViewById<CheckBox>(R.id.cbSelectPatient).isClickable = true
                itemView.findViewById<View>(R.id.clickableView).isClickable = true
                itemView.findViewById<TextView>(R.id.tvPatientName).setTextColor(ContextCompat.getColor(itemView.context, R.color.colorGreyishBrown))
                itemView.findViewById<TextView>(R.id.tvDesc).setTextColor(ContextCompat.getColor(itemView.context, R.color.colorGreyishBrown))
            }

        }
    }

}
