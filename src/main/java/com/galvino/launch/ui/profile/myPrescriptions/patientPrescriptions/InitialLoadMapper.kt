/*
 * Passed to Transformations.switchMap so that the observed initial-load response follows whichever
 * PatientPrescriptionsDataSource is current, exposing its listResponse.
 */
package com.galvino.launch.ui.profile.myPrescriptions.patientPrescriptions

import android.arch.core.util.Function
import android.arch.lifecycle.LiveData
import com.galvino.launch.data.models.PatientPrescriptions
import com.galvino.launch.data.models.Response

object InitialLoadMapper : Function<PatientPrescriptionsDataSource, LiveData<Response<List<PatientPrescriptions>>>> {
    override fun apply(input: PatientPrescriptionsDataSource) = input.listResponse
}
