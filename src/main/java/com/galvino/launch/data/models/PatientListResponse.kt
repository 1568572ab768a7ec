/*
 * Moshi model whose JSON "payload" list is read into patients, with a timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

import com.galvino.launch.data.persistence.Patient

data class PatientListResponse(
    @Json(name = "payload") val patients: List<Patient>,
    @Json(name = "timestamp") val timestamp: Long
)
