package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * error is declared non-null, unlike the nullable fields inside ErrorBody.
 */
data class ErrorResponse(
  @e_2(name = "timestamp") val timestamp: Long,
  @e_2(name = "error") val error: ErrorBody
)
