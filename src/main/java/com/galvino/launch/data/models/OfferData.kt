/*
 * Holds one page of wall offers: Moshi binds the JSON content array to offers and keeps the
 * server's paging flags and counts.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json
import com.galvino.launch.data.persistence.WallOffer

/**
 * Only sort is nullable here; every other field is declared non-null.
 */
data class OfferData(
    @Json(name = "content") val offers: List<WallOffer>,
    @Json(name = "last") val last: Boolean,
    @Json(name = "totalPages") val totalPages: Int,
    @Json(name = "totalElements") val totalElements: Int,
    @Json(name = "numberOfElements") val numberOfElements: Int,
    @Json(name = "first") val first: Boolean,
    @Json(name = "sort") val sort: Boolean?,
    @Json(name = "size") val size: Int,
    @Json(name = "number") val number: Int
)
