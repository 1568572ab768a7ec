/*
 * Holds a list of payload items plus a Long timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class MembershipData(
    @Json(name = "payload")
    val payload: List<payload>,
    @Json(name = "timestamp")
    val timestamp: Long
)
