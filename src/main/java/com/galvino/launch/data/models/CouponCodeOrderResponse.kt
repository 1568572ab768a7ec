/*
 * Wraps a CouponCodeOrder under "payload" together with a numeric "timestamp".
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class CouponCodeOrderResponse(
    @Json(name = "payload") val couponCodeOrder: CouponCodeOrder,
    @Json(name = "timestamp") val timestamp: Long
)
