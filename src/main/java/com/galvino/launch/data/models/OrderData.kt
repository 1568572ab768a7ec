/*
 * Holds one page of wall orders: Moshi binds the JSON content array to wallOrders and copies the
 * paging flags and counts into plain fields.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

/**
 * Unlike OfferData, it adds previous, next, first and last page flags and has no sort field.
 */
data class OrderData(
    @Json(name = "content") val wallOrders: List<WallOrder>,
    @Json(name = "previousPage") val previousPage: Boolean,
    @Json(name = "firstPage") val firstPage : Boolean,
    @Json(name = "nextPage") val nextPage : Boolean,
    @Json(name = "lastPage") val lastPage : Boolean,
    @Json(name = "last") val last : Boolean,
    @Json(name = "totalPages") val totalPages : Int,
    @Json(name = "totalElements") val totalElements : Int,
    @Json(name = "numberOfElements") val numberOfElements : Int,
    @Json(name = "first") val first : Boolean,
    @Json(name = "size") val size : Int,
    @Json(name = "number") val number : Int
)
