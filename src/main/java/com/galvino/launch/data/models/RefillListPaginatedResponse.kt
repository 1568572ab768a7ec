/*
 * Moshi envelope wrapping a PaginatedRefills payload together with its timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class RefillListPaginatedResponse(
    @Json(name = "payload") val payload: PaginatedRefills,
    @Json(name = "timestamp") val timestamp: Long
)
