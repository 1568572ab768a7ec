package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * Only imageSize, action and expiry are nullable. Every other field must be present and non-null.
 */
data class WallCarousel (
        @e_2(name = "id") val id : Int ,
        @e_2(name = "title") val title : String ,
        @e_2(name = "body") val body : String ,
        @e_2(name = "image") val image : String ,
        @e_2(name = "image_size") val imageSize : Long? ,
        @e_2(name = "action") val action : String? ,
        @e_2(name = "tag_name") val tagName : String ,
        @e_2(name = "expiry") val expiry : Long? ,
        @e_2(name = "created_at") val createdAt : Long ,
        @e_2(name = "updated_at")  val updatedAt: Long
)
