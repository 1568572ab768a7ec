/*
 * Same payload-plus-timestamp envelope as ServiceableLocationResponse, carrying a TopCity list
 * instead.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class TopCitiesResponse(
    @Json(name = "payload") val payload: List<TopCity>,
    @Json(name = "timestamp") val timestamp: Long
)
