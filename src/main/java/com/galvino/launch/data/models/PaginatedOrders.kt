package com.galvino.launch.data.models

import json.binding.annotation.ColumnName

import com.galvino.launch.data.persistence.Order

/**
 * orders reads the "content" key, sharing the paging shape of PaginatedLocality.
 */
data class PaginatedOrders(
    @ColumnName("number") val number: Int,
    @ColumnName("totalPages") val totalPages: Int,
    @ColumnName("content") val orders: List<Order>
)
