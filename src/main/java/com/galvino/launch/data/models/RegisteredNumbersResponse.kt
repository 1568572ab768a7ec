/*
 * Moshi envelope whose "payload" is decoded as a list of number strings.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class RegisteredNumbersResponse(
    @Json(name = "payload") val registeredNumbers: List<String>,
    @Json(name = "timestamp") val timestamp: Long
)
