/*
 * Moshi model pairing a "payload" carousel object with a numeric "timestamp" field.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class WallCarouselResponse(
    @Json(name = "payload")
    val wallCarouselContent: WallCarouselContent,
    @Json(name = "timestamp")
    val timestamp: Long,
)
