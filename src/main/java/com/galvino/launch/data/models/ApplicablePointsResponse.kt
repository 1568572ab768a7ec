package com.galvino.launch.data.models

import com.squareup.moshi.Json

/**
 * Envelope: the ApplicablePoints under the "payload" key with a timestamp.
 */
data class ApplicablePointsResponse(
    @Json(name = "payload") val applicableCarePoints: ApplicablePoints,
    @Json(name = "timestamp") val timestamp: Long
)
