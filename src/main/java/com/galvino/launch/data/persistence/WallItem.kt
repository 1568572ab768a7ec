package com.galvino.launch.data.persistence

import com.squareup.moshi.Json as e_2

/**
 * orderId and offerId may both be null; priority and type never are.
 */
data class WallItem(
    @e_2(name = "priority") val priority: Long,
    @e_2(name = "type") val type: String,
    @e_2(name = "order_id") val orderId: Long?,
    @e_2(name = "offer_id") val offerId: Long?
) {
    enum class Type { OFFER, ORDER }
}
