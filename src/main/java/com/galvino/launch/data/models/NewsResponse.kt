/*
 * Pairs one News with a timestamp, decoded by Moshi from the "timestamp" and "news" keys.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class NewsResponse(@Json(name = "timestamp") val timestamp: Long,@Json(name = "news") val news: News) {
}
