package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * Holds a single non-null token and, unlike GenericResponse, no timestamp.
 */
data class FirebaseAuthResponse(
  @e_2(name = "token") val token: String
)
