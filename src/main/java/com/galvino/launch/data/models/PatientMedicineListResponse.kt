package com.galvino.launch.data.models

import json.binding.annotation.ColumnName

import com.galvino.launch.data.persistence.Medicine

/**
 * timestamp is declared first here, while the other response envelopes declare it last.
 */
data class PatientMedicineListResponse(
    @ColumnName("timestamp") val timestamp: Long,
    @ColumnName("payload") val payload: List<Medicine>
)
