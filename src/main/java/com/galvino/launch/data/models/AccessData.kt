package com.galvino.launch.data.models

import com.squareup.moshi.Json

/**
 * The token pair returned on login; AppPreferences.saveAccessData stores both.
 */
data class AccessData(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String
)
