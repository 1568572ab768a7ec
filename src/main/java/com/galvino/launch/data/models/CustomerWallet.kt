/*
 * Holds one customer's wallet balances decoded by Moshi: the bonus as Long, and cash and coupon
 * cashback as Float.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class CustomerWallet(
    @Json(name = "customer_id") val customerId: Long,
    @Json(name = "bonus") val bonus: Long,
    @Json(name = "cash") val cash: Float,
    @Json(name = "coupon_cashback") val coupon_cashback: Float
)
