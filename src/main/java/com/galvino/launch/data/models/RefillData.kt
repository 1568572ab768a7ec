/*
 * Moshi model for one page of carts: JSON "content" becomes cart, and the other fields describe
 * the paging.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

/**
 * Only sort is nullable, so a JSON null there decodes without error.
 */
data class RefillData(
    @Json(name = "content") val cart: List<Cart>,
    @Json(name = "last") val last: Boolean,
    @Json(name = "totalPages") val totalPages: Int,
    @Json(name = "totalElements") val totalElements: Int,
    @Json(name = "numberOfElements") val numberOfElements: Int,
    @Json(name = "first") val first: Boolean,
    @Json(name = "sort") val sort: Boolean?,
    @Json(name = "size") val size: Int,
    @Json(name = "number") val number: Int
)
