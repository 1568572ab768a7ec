/*
 * Wraps a JSON timestamp and the nested "error" object, read as ErrorBody.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class ErrorResponse(
  @Json(name = "timestamp") val timestamp: Long,
  @Json(name = "error") val error: ErrorBody
)
