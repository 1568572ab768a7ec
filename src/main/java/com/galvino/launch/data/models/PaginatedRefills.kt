package com.galvino.launch.data.models

import json.binding.annotation.ColumnName

/**
 * carts reads the "content" key; refills are carried as Cart objects.
 */
data class PaginatedRefills(
    @ColumnName("number") val number: Int,
    @ColumnName("totalPages") val totalPages: Int,
    @ColumnName("content") val carts: List<Cart>
)
