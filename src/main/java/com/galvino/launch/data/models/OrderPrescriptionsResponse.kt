/*
 * Moshi model wrapping one cart prescription as the payload, with a timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class OrderPrescriptionsResponse(
    @Json(name = "payload") val payload: CartPrescription,
    @Json(name = "timestamp") val timestamp: Long
)
