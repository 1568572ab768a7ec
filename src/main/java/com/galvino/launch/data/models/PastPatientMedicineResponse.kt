package com.galvino.launch.data.models

import json.binding.annotation.ColumnName

/**
 * payload holds CartItem entries, unlike PatientMedicineListResponse, which holds Medicine.
 */
data class PastPatientMedicineResponse(
    @ColumnName("payload") val payload: List<CartItem>,
    @ColumnName("timestamp") val timestamp: Long
)
