/*
 * Moshi maps one page of results: its page number, the total page count, and the patients listed
 * under "content".
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class PatientPrescriptionsContent(
    @Json(name = "number") val number: Int,
    @Json(name = "totalPages") val totalPages: Int,
    @Json(name = "content") val patientPrescriptions: List<PatientPrescriptions>
)
