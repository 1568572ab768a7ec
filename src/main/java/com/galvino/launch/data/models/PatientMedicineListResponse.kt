/*
 * Moshi model pairing a timestamp with a payload list of medicines; keys match by name, not
 * position.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

import com.galvino.launch.data.persistence.Medicine

data class PatientMedicineListResponse(
    @Json(name = "timestamp") val timestamp: Long,
    @Json(name = "payload") val payload: List<Medicine>
)
