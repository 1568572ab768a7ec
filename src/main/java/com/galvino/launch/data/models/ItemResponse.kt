package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * Both payload and timestamp are required and non-nullable; timestamp is a Long.
 */
data class ItemResponse (
    @e_2(name = "payload") val payload: ItemResponseContent,
    @e_2(name = "timestamp") val timestamp: Long
)
