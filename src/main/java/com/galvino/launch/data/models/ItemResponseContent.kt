/*
 * Holds one page of cart items, read from the JSON content field, plus the total page count and
 * the page number.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class ItemResponseContent (
    @Json(name = "content") val items: List<CartItem>,
    @Json(name = "totalPages") val totalPages: Int,
    @Json(name = "number") val number: Int
)
