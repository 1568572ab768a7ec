package com.galvino.launch.data.models

import json.binding.annotation.ColumnName

/**
 * value is an Int, so fractional pack quantities cannot be represented.
 */
data class PackSize(
    @ColumnName("unit") val unit: String,
    @ColumnName("name") val name: String,
    @ColumnName("value") val value: Int
)
