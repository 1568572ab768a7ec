package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * All three razorpay values are required, non-null strings under snake_case keys.
 */
data class GatewayData(
  @e_2(name = "razorpay_order_id") val razorpayOrderId: String,
  @e_2(name = "razorpay_payment_id") val razorpayPaymentId: String,
  @e_2(name = "razorpay_signature") val razorpaySignature: String
)
