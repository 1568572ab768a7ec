/*
 * Pages patient prescription groups into a vertical list through NetworkStateAdapter, which also
 * shows loading and error rows wired to the retry callback. Each row shows a patient name and a
 * nested horizontal list of that patient's thumbnails. The nested list is backed by a
 * CartPrescriptionAdapter that is created once per holder and refilled on every bind. "View all"
 * opens PrescriptionsActivity for the patient in that row.
 */
package com.galvino.launch.ui.profile.myPrescriptions.patientPrescriptions

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvino.launch.R
import com.galvino.launch.data.models.PatientPrescriptions
import com.galvino.launch.ui.common.NetworkStateAdapter
import com.galvino.launch.ui.profile.myPrescriptions.prescriptions.PrescriptionsActivity
import com.galvino.launch.utility.view.dpToPxWithContext
import kotlinx.android.synthetic.main.holder_patient_prescriptions.view.*

class PatientPrescriptionsAdapter(
    context: Context,
    retryCallback: () -> Unit
) : NetworkStateAdapter<PatientPrescriptions>(context, R.string.loading, R.string.error_loading, retryCallback) {

    override fun createItemViewHolder(parent: ViewGroup) = PatientViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.holder_patient_prescriptions, parent, false)
    )

    inner class PatientViewHolder(itemVIew: View) : PagedViewHolder(itemVIew) {

        // There is one inner adapter per holder, reused when the holder is recycled; bindItem
        // swaps its list instead of creating a new adapter.
        private val prescriptionsAdapter = CartPrescriptionAdapter(context, emptyList())

        override fun bindItem(item: PatientPrescriptions) {
            itemView.tvPatientName.text = item.patientFullName

            // Both branches replace the inner list and attach the adapter. Only the non-empty
            // branch installs a new horizontal LinearLayoutManager.
            if(item.prescription.isNotEmpty()) {
                prescriptionsAdapter.prescriptions = item.prescription

                itemView.rvPrescriptions.apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    adapter = prescriptionsAdapter
                }
            } else {
                prescriptionsAdapter.prescriptions = item.prescription
                itemView.rvPrescriptions.adapter = prescriptionsAdapter
            }
        }

        init {
            itemView.tvViewAll.setOnClickListener {
                // Skips clicks that arrive while the holder has no valid position.
                if(adapterPosition == -1) return@setOnClickListener

                // getItem can return null. In that case patient id 0L is passed instead.
                context.startActivity(PrescriptionsActivity.createIntent(context, getItem(adapterPosition)?.patientId ?: 0L))
            }

            itemView.rvPrescriptions.apply {
                // The decoration is added once, in init, rather than in bindItem, so offsets do
                // not pile up each time a recycled holder rebinds.
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    // Each thumbnail gets 4 dp above it and 8 dp to its right, which gives 8 dp of
                    // spacing between neighbours in the horizontal list.
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // Offsets are taken from the prescriptions list's own context
                        outRect.set(0, 4.dpToPxWithContext(context), 8.dpToPxWithContext(context), 0)
                    }
                })
            }
        }
    }
}
