/*
 * Wraps one membership under the JSON key payload, exposed as the property membership.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class MemberShipResponse(
    @Json(name = "payload")
    val membership: Membership,
    @Json(name = "timestamp")
    val timestamp: Long
)
