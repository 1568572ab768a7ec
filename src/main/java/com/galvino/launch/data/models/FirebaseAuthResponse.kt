/*
 * Holds the single token string read from the JSON "token" field.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class FirebaseAuthResponse(
  @Json(name = "token") val token: String
)
