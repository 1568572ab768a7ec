/*
 * Moshi model for a timestamped response whose "payload" key holds the cart.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class CartResponse(
    @Json(name = "payload")
    val cart: Cart,
    @Json(name = "timestamp")
    val timestamp: Long
)
