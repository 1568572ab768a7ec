package com.galvino.launch.data.models

import com.squareup.moshi.Json as ColumnName

/**
 * payload holds CartItem entries, unlike PatientMedicineListResponse, which holds Medicine.
 */
data class PastPatientMedicineResponse(
    @ColumnName(name = "payload") val payload: List<CartItem>,
    @ColumnName(name = "timestamp") val timestamp: Long
)
