package com.galvino.launch.data.models

import json.binding.annotation.ColumnName

/**
 * localities reads the "content" key; number is this page among totalPages.
 */
data class PaginatedLocality(
    @ColumnName("number") val number: Int,
    @ColumnName("totalPages") val totalPages: Int,
    @ColumnName("content") val localities: List<Locality>
)
