/*
 * Moshi model that maps a response's "payload" field to referredCount, plus timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class ReferredResponse(
    @Json(name = "payload") val referredCount: ReferredCount,
    @Json(name = "timestamp") val timestamp: Long
)
