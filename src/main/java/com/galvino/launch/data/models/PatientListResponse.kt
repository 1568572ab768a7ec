package com.galvino.launch.data.models

import com.squareup.moshi.Json as ColumnName

import com.galvino.launch.data.persistence.Patient

/**
 * patients reads the "payload" key despite its different property name.
 */
data class PatientListResponse(
    @ColumnName(name = "payload") val patients: List<Patient>,
    @ColumnName(name = "timestamp") val timestamp: Long
)
