/*
 * Moshi-mapped carousel card with text, image, tag and created and updated timestamps.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

/**
 * Image size, action and expiry are nullable, so JSON without them still maps.
 */
data class WallCarousel (
        @Json(name = "id") val id : Int ,
        @Json(name = "title") val title : String ,
        @Json(name = "body") val body : String ,
        @Json(name = "image") val image : String ,
        @Json(name = "image_size") val imageSize : Long? ,
        @Json(name = "action") val action : String? ,
        @Json(name = "tag_name") val tagName : String ,
        @Json(name = "expiry") val expiry : Long? ,
        @Json(name = "created_at") val createdAt : Long ,
        @Json(name = "updated_at")  val updatedAt: Long
)
