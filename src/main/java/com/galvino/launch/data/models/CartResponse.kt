package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * Wraps the Cart under the "payload" key, alongside a Long timestamp.
 */
data class CartResponse(
    @e_2(name = "payload")
    val cart: Cart,
    @e_2(name = "timestamp")
    val timestamp: Long
)
