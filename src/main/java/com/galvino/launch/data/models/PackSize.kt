package com.galvino.launch.data.models

import com.squareup.moshi.Json as ColumnName

/**
 * value is an Int, so fractional pack quantities cannot be represented.
 */
data class PackSize(
    @ColumnName(name = "unit") val unit: String,
    @ColumnName(name = "name") val name: String,
    @ColumnName(name = "value") val value: Int
)
