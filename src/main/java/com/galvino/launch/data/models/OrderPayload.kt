/*
 * Moshi model for an order payload: an order plus a payment gateway that may be null.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

import com.galvino.launch.data.persistence.Order

data class OrderPayload(
    @Json(name = "order") val order: Order,
    @Json(name = "payment_gateway") val paymentGateway: PaymentGateway?
)
