/*
 * Moshi decodes the JSON payload array into orders, a plain list with no paging fields, next to a
 * Long timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json
import com.galvino.launch.data.persistence.Order

data class OrderListResponse(
    @Json(name = "payload") val orders: List<Order>,
    @Json(name = "timestamp") val timestamp: Long
)
