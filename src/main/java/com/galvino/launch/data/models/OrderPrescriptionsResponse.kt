package com.galvino.launch.data.models

import com.squareup.moshi.Json as ColumnName

/**
 * Same payload/timestamp envelope as other responses, wrapping a single CartPrescription.
 */
data class OrderPrescriptionsResponse(
    @ColumnName(name = "payload") val payload: CartPrescription,
    @ColumnName(name = "timestamp") val timestamp: Long
)
