/*
 * Moshi-mapped response wrapping TrueCallerContent with a numeric timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class TrueCallerResponse(
    @Json(name = "payload") val payload: TrueCallerContent,
    @Json(name = "timestamp") val timestamp: Long
)
