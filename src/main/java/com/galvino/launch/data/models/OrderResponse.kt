package com.galvino.launch.data.models

import com.squareup.moshi.Json as ColumnName

/**
 * Envelope wraps OrderPayload, so callers unwrap twice to reach the Order.
 */
data class OrderResponse(
    @ColumnName(name = "payload") val payload: OrderPayload,
    @ColumnName(name = "timestamp") val timestamp: Long
)
