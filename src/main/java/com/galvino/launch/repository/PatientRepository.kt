/*
 * Fetches, creates and updates patients and their prescriptions through the REST API, scoping most
 * requests by the customer id stored in preferences. Each call turns the API response into a
 * Flowable and unwraps the payload with a private stateless mapper object. Create and update also
 * write the returned patient into the local database after it has been emitted, so the local copy
 * mirrors what the server sent back.
 */
package com.galvino.launch.repository

import com.galvino.launch.data.api.Api
import com.galvino.launch.data.models.CartPrescription
import com.galvino.launch.data.models.PatientListResponse
import com.galvino.launch.data.models.PatientPrescriptions
import com.galvino.launch.data.models.PatientPrescriptionsResponse
import com.galvino.launch.data.models.PatientResponse
import com.galvino.launch.data.models.PrescriptionsResponse
import com.galvino.launch.data.persistence.Database
import com.galvino.launch.data.persistence.Patient
import com.galvino.launch.utility.preferences.AppPreferences
import io.reactivex.functions.Function

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PatientRepository @Inject constructor(private val database: Database,
                                            private val restApi: Api,
                                            private val preferences: AppPreferences) {

    companion object

    fun getPatients() = restApi.getPatients(preferences.customerId)
            .map(PatientListMapper)
            .toFlowable()

    /**
     * Page size is fixed at 20 and the page number is passed through unchanged, so callers own the
     * numbering and the end-of-list check.
     */
    fun getPatientPrescriptions(page: Int) = restApi.getPatientPrescriptions(preferences.customerId, 20, page)
            .map(PatientPrescriptionsMapper)
            .toFlowable()

    /**
     * Keyed only by the given id, not by the customer id from preferences.
     */
    fun getPrescriptions(id: Long) = restApi.getPrescriptions(id)
            .map(PrescriptionListMapper)
            .toFlowable()

    /**
     * map runs before doAfterNext, so the DAO receives the Patient from the server response rather
     * than the argument. The update happens only after the subscriber has handled that item, and a
     * DAO exception then ends the stream with an error.
     */
    fun updatePatient(id: Long, patient: Patient) = restApi.updatePatient(preferences.customerId, id, patient)
            .toFlowable()
            .map(PatientUpdateMapper)
            .doAfterNext {
                val patientDao=database.patientDao()
                patientDao.update(it)
            }

    fun createPatient(patient: Patient) = restApi.createPatient(preferences.customerId, patient)
            .toFlowable()
            .map(PatientResponseMapper)
            .doAfterNext {
                val patientDao=database.patientDao()
                patientDao.insert(it)
            }

    /**
     * Same request and same unwrapping as getPatients; the two differ only in which mapper object
     * is used.
     */
    fun getAllPatients()=restApi.getPatients(preferences.customerId)
            .map(PatientListAllMapper)
            .toFlowable()

    private object PatientPrescriptionsMapper :
            Function<PatientPrescriptionsResponse,List<PatientPrescriptions>>{
        override fun apply(it:PatientPrescriptionsResponse)=
                it.payload.patientPrescriptions

    }

    private object PatientListMapper:Function<PatientListResponse,List<Patient>>{
        override fun apply(it: PatientListResponse)=
                it.patients

    }
    private object PatientResponseMapper:Function<PatientResponse,Patient>{
        override fun apply(it: PatientResponse)=
                it.patient

    }

    private object PrescriptionListMapper:Function<PrescriptionsResponse,List<CartPrescription>>{
        override fun apply(it: PrescriptionsResponse)=
                it.payload

    }
    private object PatientUpdateMapper:Function<PatientResponse,Patient>{
        override fun apply(it: PatientResponse)=
                it.patient

    }
    private object PatientListAllMapper:Function<PatientListResponse,List<Patient>>{
        override fun apply(it: PatientListResponse)=
                it.patients

    }

}
