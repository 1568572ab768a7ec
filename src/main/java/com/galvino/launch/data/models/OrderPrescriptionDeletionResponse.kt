package com.galvino.launch.data.models

import json.binding.annotation.ColumnName

/**
 * payload is a bare Boolean flag, not an object like other responses.
 */
data class OrderPrescriptionDeletionResponse(
    @ColumnName("payload") val payload: Boolean,
    @ColumnName("timestamp") val timestamp: Long
)
