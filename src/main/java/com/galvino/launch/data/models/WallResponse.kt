package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * The "payload" key fills wall, and the timestamp is read beside it.
 */
data class WallResponse(
    @e_2(name = "payload") val wall: List<Wall>,
    @e_2(name = "timestamp") val timestamp: Long
)
