/*
 * Moshi model for one page of carts, read from JSON "content" into carts.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class PaginatedRefills(
    @Json(name = "number") val number: Int,
    @Json(name = "totalPages") val totalPages: Int,
    @Json(name = "content") val carts: List<Cart>
)
