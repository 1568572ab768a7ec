package com.galvino.launch.data.models

import com.squareup.moshi.Json as ColumnName

import com.galvino.launch.data.persistence.Order

/**
 * paymentGateway is nullable, so a payload without it still binds; order is required.
 */
data class OrderPayload(
    @ColumnName(name = "order") val order: Order,
    @ColumnName(name = "payment_gateway") val paymentGateway: PaymentGateway?
)
