/*
 * Pairs the JSON "payload" object, read as UploadResponse, with a timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class ImageUploadResponse(
  @Json(name = "payload") val uploadResponse: UploadResponse,
  @Json(name = "timestamp") val timestamp: Long
)
