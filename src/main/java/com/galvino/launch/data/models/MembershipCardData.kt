/*
 * Pairs a memberDataPayload read from the key payload with a Long timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class MembershipCardData(
    @Json(name = "payload")
    val payload: memberDataPayload,
    @Json(name = "timestamp")
    val timestamp: Long
)
