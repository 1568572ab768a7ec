package com.galvino.launch.data.models

import json.binding.annotation.ColumnName

/**
 * Same payload/timestamp envelope as other responses, wrapping a single CartPrescription.
 */
data class OrderPrescriptionsResponse(
    @ColumnName("payload") val payload: CartPrescription,
    @ColumnName("timestamp") val timestamp: Long
)
