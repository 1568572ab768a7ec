/*
 * Groups the payment gateway's order id, payment id and signature strings, each read from its
 * snake_case JSON key.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class GatewayData(
  @Json(name = "razorpay_order_id") val razorpayOrderId: String,
  @Json(name = "razorpay_payment_id") val razorpayPaymentId: String,
  @Json(name = "razorpay_signature") val razorpaySignature: String
)
