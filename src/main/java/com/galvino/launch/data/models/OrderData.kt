package com.galvino.launch.data.models

import com.squareup.moshi.Json as ColumnName

/**
 * This holds both the previousPage, nextPage, firstPage and lastPage flags and the first and last
 * flags. wallOrders carries the annotated name content. Every field is non-null.
 */
data class OrderData(
    @ColumnName(name = "content") val wallOrders: List<WallOrder>,
    @ColumnName(name = "previousPage") val previousPage: Boolean,
    @ColumnName(name = "firstPage") val firstPage : Boolean,
    @ColumnName(name = "nextPage") val nextPage : Boolean,
    @ColumnName(name = "lastPage") val lastPage : Boolean,
    @ColumnName(name = "last") val last : Boolean,
    @ColumnName(name = "totalPages") val totalPages : Int,
    @ColumnName(name = "totalElements") val totalElements : Int,
    @ColumnName(name = "numberOfElements") val numberOfElements : Int,
    @ColumnName(name = "first") val first : Boolean,
    @ColumnName(name = "size") val size : Int,
    @ColumnName(name = "number") val number : Int
)
