/*
 * Moshi envelope wrapping a RepeatInDay payload with the response timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class RepeatInDayResponse(
    @Json(name = "payload") val repeatInDay: RepeatInDay,
    @Json(name = "timestamp") val timestamp: Long
)
