package com.galvino.launch.data.models

import com.squareup.moshi.Json as ColumnName
import com.galvino.launch.data.persistence.WallOffer

/**
 * The offers property carries the annotated name content. Only sort is nullable; every other field
 * is non-null.
 */
data class OfferData(
    @ColumnName(name = "content") val offers: List<WallOffer>,
    @ColumnName(name = "last") val last: Boolean,
    @ColumnName(name = "totalPages") val totalPages: Int,
    @ColumnName(name = "totalElements") val totalElements: Int,
    @ColumnName(name = "numberOfElements") val numberOfElements: Int,
    @ColumnName(name = "first") val first: Boolean,
    @ColumnName(name = "sort") val sort: Boolean?,
    @ColumnName(name = "size") val size: Int,
    @ColumnName(name = "number") val number: Int
)
