/*
 * Wraps a CouponCode under "payload" together with a numeric "timestamp".
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class CouponCodeResponse(
    @Json(name = "payload") val couponCode: CouponCode,
    @Json(name = "timestamp") val timestamp: Long
)
