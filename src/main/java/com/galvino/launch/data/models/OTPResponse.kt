/*
 * Moshi maps the JSON payload string and Long timestamp into this response.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class OTPResponse(
    @Json(name = "payload") val payload: String,
    @Json(name = "timestamp") val timestamp : Long
) {
    enum class Status {
        REGISTERED
    }
}
