package com.galvino.launch.data.persistence

import com.squareup.moshi.Json as ColumnName

/**
 * Only id and location are required; patient, doctor, file name and relative location may all be
 * null.
 */
data class Prescription(
        @ColumnName(name = "id")
        val id: Long,

        @ColumnName(name = "patient_id")
        val patientId: Long?,

        @ColumnName(name = "relative_location")
        val relativeLocation: String?,

        @ColumnName(name = "file_name")
        val fileName: String?,

        @ColumnName(name = "doctor_id")
        val doctorId: Long?,

        @ColumnName(name = "location")
        val location: String
)
