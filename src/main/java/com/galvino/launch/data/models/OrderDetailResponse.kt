/*
 * Moshi maps the JSON payload object to orderDetail, next to a Long timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class OrderDetailResponse(
    @Json(name = "payload") val orderDetail: OrderDetail,
    @Json(name = "timestamp") val timestamp: Long
)
