/*
 * Maps one wall entry from JSON via Moshi; type stays a raw string, and the order and offer ids
 * are nullable.
 */
package com.galvino.launch.data.persistence

import com.squareup.moshi.Json

data class WallItem(
    @Json(name = "priority") val priority: Long,
    @Json(name = "type") val type: String,
    @Json(name = "order_id") val orderId: Long?,
    @Json(name = "offer_id") val offerId: Long?
) {
    enum class Type { OFFER, ORDER }
}
