/*
 * Moshi-mapped payment record pairing a gateway name and method with an optional sub-method, an
 * amount that defaults to zero, and order and transaction references.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class PaymentGateway(
    @Json(name = "name") val name: String,
    @Json(name = "method") val method: String,
    @Json(name = "sub_method") val subMethod: RazorpayPaymentMethod?,
    @Json(name = "amount") val amount: Float = 0f,
    @Json(name = "order_id") val orderId: String,
    @Json(name = "ref_transaction_id") val refTransactionId: String?
)
