package com.galvino.launch.data.models

import com.squareup.moshi.Json as ColumnName

/**
 * Pairs one News with a timestamp under the "timestamp" key.
 */
data class NewsResponse(@ColumnName(name = "timestamp") val timestamp: Long,@ColumnName(name = "news") val news: News) {
}
