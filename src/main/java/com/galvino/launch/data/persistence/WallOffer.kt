/*
 * Holds one wall offer mapped from JSON by Moshi; title and body default to empty text and expiry
 * and both timestamps to 0, while the image fields and action are nullable.
 */
package com.galvino.launch.data.persistence

import com.squareup.moshi.Json

data class WallOffer(
    @Json(name = "id") val id: Long,
    @Json(name = "title") val title: String = "",
    @Json(name = "body") val body: String = "",
    @Json(name = "expiry") val expiry: Long = 0,
    @Json(name = "image") val image: String?,
    @Json(name = "image_size") val imageSize: String?,
    @Json(name = "action") val action: String?,
    @Json(name = "created_at") val createdAt: Long = 0,
    @Json(name = "updated_at") val updatedAt: Long = 0
)
