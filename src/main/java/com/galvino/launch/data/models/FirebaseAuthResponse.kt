package com.galvino.launch.data.models

import c.d.a.e_2

/**
 * Holds a single non-null token and, unlike GenericResponse, no timestamp.
 */
data class FirebaseAuthResponse(
  @e_2(name = "token") val token: String
)
