/*
 * Moshi model wrapping an OrderPayload under "payload", with a timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class OrderResponse(
    @Json(name = "payload") val payload: OrderPayload,
    @Json(name = "timestamp") val timestamp: Long
)
