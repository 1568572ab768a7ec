/*
 * Describes a coupon applied to an order, where JSON "order_items" maps to the non-null
 * requestOrders list of cart items.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class CouponCodeOrder(
    @Json(name = "discount_amount") val discountAmount: Float,
    @Json(name = "coupon_code") val couponCode: String,
    @Json(name = "short_description") val shortDescription: String,
    @Json(name = "order_items") val requestOrders: List<CartItem>
)
