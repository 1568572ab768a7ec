package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * The payload key maps to uploadResponse, which is declared non-null.
 */
data class ImageUploadResponse(
  @e_2(name = "payload") val uploadResponse: UploadResponse,
  @e_2(name = "timestamp") val timestamp: Long
)
