package com.galvino.launch.data.models

import com.squareup.moshi.Json as ColumnName

/**
 * payload is a raw String, and timestamp is a Long rather than a date type.
 */
data class OTPResponse(
    @ColumnName(name = "payload") val payload: String,
    @ColumnName(name = "timestamp") val timestamp : Long
) {
    enum class Status {
        REGISTERED
    }
}
