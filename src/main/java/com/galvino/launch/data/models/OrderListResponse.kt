package com.galvino.launch.data.models

import com.squareup.moshi.Json as ColumnName
import com.galvino.launch.data.persistence.Order

/**
 * orders carries the annotated name payload, and the list is non-nullable.
 */
data class OrderListResponse(
    @ColumnName(name = "payload") val orders: List<Order>,
    @ColumnName(name = "timestamp") val timestamp: Long
)
