/*
 * Moshi wrapper whose payload decodes into a PaginatedLocality, alongside a response timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class LocalityResponse (
    @Json(name = "payload") val paginatedLocality: PaginatedLocality,
    @Json(name = "timestamp") val timestamp: Long
)
