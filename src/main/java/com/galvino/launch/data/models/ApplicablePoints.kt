package com.galvino.launch.data.models

import com.squareup.moshi.Json

/**
 * Care points and wallet cash the customer can apply to an order.
 */
data class ApplicablePoints(
    @Json(name = "available_care_point") val availableCarePoint: Long,
    @Json(name = "available_cash") val availableCash: Float
)
