/*
 * Moshi wrapper whose JSON payload field decodes into a Cart, alongside a timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class LabCartResponse(
    @Json(name = "payload") val cart: Cart,
    @Json(name = "timestamp") val timestamp: Long
)
