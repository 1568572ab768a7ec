package com.galvino.launch.data.models

import com.squareup.moshi.Json as ColumnName

import com.galvino.launch.data.persistence.Medicine

/**
 * timestamp is declared first here, while the other response envelopes declare it last.
 */
data class PatientMedicineListResponse(
    @ColumnName(name = "timestamp") val timestamp: Long,
    @ColumnName(name = "payload") val payload: List<Medicine>
)
