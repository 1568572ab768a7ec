package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * Models a response whose only declared field is timestamp.
 */
data class GenericResponse(
  @e_2(name = "timestamp") val timestamp: Long
)
