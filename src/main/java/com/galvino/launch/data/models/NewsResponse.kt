package com.galvino.launch.data.models

import codec.data.annotation.ColumnName

/**
 * Pairs one News with a timestamp under the "timestamp" key.
 */
data class NewsResponse(@ColumnName(name = "timestamp") val timestamp: Long,@ColumnName(name = "news") val news: News) {
}
