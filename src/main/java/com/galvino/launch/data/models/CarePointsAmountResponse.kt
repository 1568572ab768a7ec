/*
 * Moshi model for a timestamped response whose "payload" key holds the care-points amount.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class CarePointsAmountResponse(
    @Json(name = "payload")
    val carePointsAmount: CarePointsAmount,
    @Json(name = "timestamp")
    val timestamp: Long
)
