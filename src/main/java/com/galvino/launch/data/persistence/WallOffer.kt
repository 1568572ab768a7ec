package com.galvino.launch.data.persistence

import com.squareup.moshi.Json as e_2

/**
 * Title and body default to "", while expiry and timestamps default to 0. Image, imageSize and
 * action must always be passed.
 */
data class WallOffer(
    @e_2(name = "id") val id: Long,
    @e_2(name = "title") val title: String = "",
    @e_2(name = "body") val body: String = "",
    @e_2(name = "expiry") val expiry: Long = 0,
    @e_2(name = "image") val image: String?,
    @e_2(name = "image_size") val imageSize: String?,
    @e_2(name = "action") val action: String?,
    @e_2(name = "created_at") val createdAt: Long = 0,
    @e_2(name = "updated_at") val updatedAt: Long = 0
)
