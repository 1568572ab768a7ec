package com.galvino.launch.data.models

import com.squareup.moshi.Json as ColumnName

/**
 * carts reads the "content" key; refills are carried as Cart objects.
 */
data class PaginatedRefills(
    @ColumnName(name = "number") val number: Int,
    @ColumnName(name = "totalPages") val totalPages: Int,
    @ColumnName(name = "content") val carts: List<Cart>
)
