/*
 * Maps only the timestamp field of a JSON response.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class GenericResponse(
  @Json(name = "timestamp") val timestamp: Long
)
