/*
 * Holds a PaginatedOrders payload and a Long timestamp for Moshi to decode.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class OrderListPaginatedResponse(
    @Json(name = "payload") val payload: PaginatedOrders,
    @Json(name = "timestamp") val timestamp: Long
)
