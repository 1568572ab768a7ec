package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * The annotated name "payload" is held in the property cart here.
 */
data class LabCartResponse(
    @e_2(name = "payload") val cart: Cart,
    @e_2(name = "timestamp") val timestamp: Long
)
