/*
 * Moshi envelope whose "payload" key holds one ReferralInfo plus a timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class ReferralNameResponse(
    @Json(name = "payload")
    val referralInfo: ReferralInfo,
    @Json(name = "timestamp")
    val timestamp: Long
)
