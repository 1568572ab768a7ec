/*
 * Prescription record mapped from JSON by Moshi; location is the only String here that cannot be
 * null.
 */
package com.galvino.launch.data.persistence

import com.squareup.moshi.Json

data class Prescription(
        @Json(name = "id")
        val id: Long,

        @Json(name = "patient_id")
        val patientId: Long?,

        @Json(name = "relative_location")
        val relativeLocation: String?,

        @Json(name = "file_name")
        val fileName: String?,

        @Json(name = "doctor_id")
        val doctorId: Long?,

        @Json(name = "location")
        val location: String
)
