/*
 * Moshi wrapper that unpacks a single PinCode from a response payload next to its timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class PinCodeResponse(
    @Json(name = "payload") val pinCode: PinCode,
    @Json(name = "timestamp") val timestamp: Long
)
