package com.galvino.launch.data.models

import com.squareup.moshi.Json as ColumnName

/**
 * localities reads the "content" key; number is this page among totalPages.
 */
data class PaginatedLocality(
    @ColumnName(name = "number") val number: Int,
    @ColumnName(name = "totalPages") val totalPages: Int,
    @ColumnName(name = "content") val localities: List<Locality>
)
