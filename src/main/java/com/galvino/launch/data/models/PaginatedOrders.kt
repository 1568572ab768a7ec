/*
 * Moshi model for one page of orders; the JSON "content" array is read into orders, beside number
 * and totalPages.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

import com.galvino.launch.data.persistence.Order

data class PaginatedOrders(
    @Json(name = "number") val number: Int,
    @Json(name = "totalPages") val totalPages: Int,
    @Json(name = "content") val orders: List<Order>
)
