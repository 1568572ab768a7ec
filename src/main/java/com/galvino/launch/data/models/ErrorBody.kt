/*
 * Holds an error's code and message parsed from JSON; either may be null.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class ErrorBody(
  @Json(name = "code") val code: String?,
  @Json(name = "message") val message: String?
)
