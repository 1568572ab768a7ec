package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * Wraps a CarePointsAmount under the "payload" key, alongside a Long timestamp.
 */
data class CarePointsAmountResponse(
    @e_2(name = "payload")
    val carePointsAmount: CarePointsAmount,
    @e_2(name = "timestamp")
    val timestamp: Long
)
