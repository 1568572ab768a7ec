/*
 * Wraps the payload list of Wall entries together with its timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class WallResponse(
    @Json(name = "payload") val wall: List<Wall>,
    @Json(name = "timestamp") val timestamp: Long
)
