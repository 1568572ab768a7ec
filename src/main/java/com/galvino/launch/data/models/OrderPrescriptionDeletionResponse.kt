package com.galvino.launch.data.models

import com.squareup.moshi.Json as ColumnName

/**
 * payload is a bare Boolean flag, not an object like other responses.
 */
data class OrderPrescriptionDeletionResponse(
    @ColumnName(name = "payload") val payload: Boolean,
    @ColumnName(name = "timestamp") val timestamp: Long
)
