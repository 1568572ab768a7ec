package com.galvino.launch.data.models

import com.squareup.moshi.Json as ColumnName

/**
 * The payload is a single PaginatedOrders object, not a list like OrderListResponse.
 */
data class OrderListPaginatedResponse(
    @ColumnName(name = "payload") val payload: PaginatedOrders,
    @ColumnName(name = "timestamp") val timestamp: Long
)
