package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * The token pair returned on login; AppPreferences.saveAccessData stores both.
 */
data class AccessData(
    @e_2(name = "access_token") val accessToken: String,
    @e_2(name = "refresh_token") val refreshToken: String
)
