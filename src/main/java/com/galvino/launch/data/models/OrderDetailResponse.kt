package com.galvino.launch.data.models

import com.squareup.moshi.Json as ColumnName

/**
 * orderDetail carries the annotated name payload, and timestamp is a Long.
 */
data class OrderDetailResponse(
    @ColumnName(name = "payload") val orderDetail: OrderDetail,
    @ColumnName(name = "timestamp") val timestamp: Long
)
