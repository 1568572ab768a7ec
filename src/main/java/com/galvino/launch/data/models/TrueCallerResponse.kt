package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * Wraps the payload content with a timestamp kept as a Long.
 */
data class TrueCallerResponse(
    @e_2(name = "payload") val payload: TrueCallerContent,
    @e_2(name = "timestamp") val timestamp: Long
)
