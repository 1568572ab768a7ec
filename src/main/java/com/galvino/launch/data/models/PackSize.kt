/*
 * Moshi model for a pack size: a unit, a name and an integer value.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class PackSize(
    @Json(name = "unit") val unit: String,
    @Json(name = "name") val name: String,
    @Json(name = "value") val value: Int
)
