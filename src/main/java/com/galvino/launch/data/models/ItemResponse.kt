/*
 * Moshi wrapper pairing one page of cart items with a response timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class ItemResponse (
    @Json(name = "payload") val payload: ItemResponseContent,
    @Json(name = "timestamp") val timestamp: Long
)
