package com.galvino.launch.data.models

import json.binding.annotation.ColumnName

import com.galvino.launch.data.persistence.Patient

/**
 * patients reads the "payload" key despite its different property name.
 */
data class PatientListResponse(
    @ColumnName("payload") val patients: List<Patient>,
    @ColumnName("timestamp") val timestamp: Long
)
