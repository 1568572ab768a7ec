package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * The annotated name "payload" is held in the property paginatedLocality here.
 */
data class LocalityResponse (
    @e_2(name = "payload") val paginatedLocality: PaginatedLocality,
    @e_2(name = "timestamp") val timestamp: Long
)
