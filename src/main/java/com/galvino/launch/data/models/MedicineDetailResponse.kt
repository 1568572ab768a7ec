/*
 * Moshi wrapper whose payload decodes into one MedicineDetail, alongside a response timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class MedicineDetailResponse(
        @Json(name = "payload") val payload: MedicineDetail,
        @Json(name = "timestamp") val timestamp: Long
)
