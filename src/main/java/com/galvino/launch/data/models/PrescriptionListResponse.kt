/*
 * Moshi envelope mapping JSON "payload" to a list of persistence-layer Prescription entities, plus
 * a server timestamp.
 */
package com.galvino.launch.data.models

import com.galvino.launch.data.persistence.Prescription
import com.squareup.moshi.Json

data class PrescriptionListResponse(
    @Json(name = "payload")
    val prescriptions: List<Prescription>,
    @Json(name = "timestamp")
    val timestamp: Long
)
