package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * The same payload and timestamp pair as the other responses; both are non-null.
 */
data class MedicineDetailResponse(
        @e_2(name = "payload") val payload: MedicineDetail,
        @e_2(name = "timestamp") val timestamp: Long
)
