/*
 * Passed to Transformations.switchMap so that the observed network state follows whichever
 * PatientPrescriptionsDataSource is current, exposing its singleResponse.
 */
package com.galvino.launch.ui.profile.myPrescriptions.patientPrescriptions

import android.arch.core.util.Function
import android.arch.lifecycle.LiveData
import com.galvino.launch.data.models.PatientPrescriptions
import com.galvino.launch.data.models.Response

object NetworkStateMapper : Function<PatientPrescriptionsDataSource, LiveData<Response<PatientPrescriptions>>> {
    override fun apply(input: PatientPrescriptionsDataSource) = input.singleResponse
}
