package com.galvino.launch.data.models

import json.binding.annotation.ColumnName

import com.galvino.launch.data.persistence.Order

/**
 * paymentGateway is nullable, so a payload without it still binds; order is required.
 */
data class OrderPayload(
    @ColumnName("order") val order: Order,
    @ColumnName("payment_gateway") val paymentGateway: PaymentGateway?
)
