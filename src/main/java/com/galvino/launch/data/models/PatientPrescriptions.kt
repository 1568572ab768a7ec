/*
 * Moshi maps one patient's JSON record to these fields, renaming the snake_case keys: ids, three
 * name forms and the patient's CartPrescription list.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class PatientPrescriptions(
    @Json(name = "customer_id") val customerId: Int,
    @Json(name = "patient_id") val patientId: Long,
    @Json(name = "patient_first_name") val patientFirstName: String,
    @Json(name = "patient_full_name") val patientFullName: String,
    @Json(name = "patient_last_name") val patientLastName: String,
    @Json(name = "prescription") val prescription: List<CartPrescription>
)
