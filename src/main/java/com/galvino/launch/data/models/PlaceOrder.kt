/*
 * Moshi-mapped request body pairing an order ID with its payment method.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class PlaceOrder(
    @Json(name = "order_id")
    val orderId: Long,
    @Json(name = "payment_method")
    val paymentMethod: PaymentMethod)
