/*
 * Moshi envelope mapping JSON "payload" to a single persistence-layer Prescription, alongside the
 * server timestamp.
 */
package com.galvino.launch.data.models

import com.galvino.launch.data.persistence.Prescription
import com.squareup.moshi.Json

data class PrescriptionResponse(
    @Json(name = "payload")
    val prescription: Prescription,
    @Json(name = "timestamp")
    val timestamp: Long
)
