package com.galvino.launch.data.models

import json.binding.annotation.ColumnName

/**
 * Envelope wraps OrderPayload, so callers unwrap twice to reach the Order.
 */
data class OrderResponse(
    @ColumnName("payload") val payload: OrderPayload,
    @ColumnName("timestamp") val timestamp: Long
)
