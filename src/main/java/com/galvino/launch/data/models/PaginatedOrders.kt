package com.galvino.launch.data.models

import com.squareup.moshi.Json as ColumnName

import com.galvino.launch.data.persistence.Order

/**
 * orders reads the "content" key, sharing the paging shape of PaginatedLocality.
 */
data class PaginatedOrders(
    @ColumnName(name = "number") val number: Int,
    @ColumnName(name = "totalPages") val totalPages: Int,
    @ColumnName(name = "content") val orders: List<Order>
)
