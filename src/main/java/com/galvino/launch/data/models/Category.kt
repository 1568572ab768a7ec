/*
 * Maps one category JSON object via Moshi; the thumbnail image and both timestamps are nullable,
 * unlike id, name and score.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class Category(
  @Json(name = "id") val id: String,
  @Json(name = "name") val name: String,
  @Json(name = "score") val score: Int,
  @Json(name = "thumbnail_image") val thumbnailImage: ThumbnailImage?,
  @Json(name = "created_at") val created_at: Long?,
  @Json(name = "updated_at") val updated_at: Long?
)
