/*
 * Describes a coupon's two discount figures, its code and a short description, where the order
 * items list is nullable.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class CouponCode(
        @Json(name = "coupon_discount") val couponDiscount: Float,
        @Json(name = "discount") val discount: Float,
        @Json(name = "coupon_code") val couponCode: String,
        @Json(name = "short_coupon_description") val shortCouponDescription: String,
        @Json(name = "order_items") val orderItems: List<CartItem>?
)
