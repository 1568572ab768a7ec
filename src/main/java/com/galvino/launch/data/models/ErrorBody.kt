package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * Both fields are nullable, so callers must handle a missing code or message.
 */
data class ErrorBody(
  @e_2(name = "code") val code: String?,
  @e_2(name = "message") val message: String?
)
