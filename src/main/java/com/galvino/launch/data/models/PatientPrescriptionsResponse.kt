/*
 * Moshi maps the JSON envelope whose payload is one page of patient prescriptions.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class PatientPrescriptionsResponse(
    @Json(name = "payload") val payload: PatientPrescriptionsContent,
    @Json(name = "timestamp") val timestamp: Long
)
