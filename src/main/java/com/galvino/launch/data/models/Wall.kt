package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

data class Wall(
    @e_2(name = "type") val type: String,
    @e_2(name = "title") val title: String,
    @e_2(name = "rank") val rank: Int,
    @e_2(name = "board_type") val boardType: WallDataOrientation,
    @e_2(name = "order_data") val orderData: OrderData?,
    @e_2(name = "refill_data") val refillData: RefillData?,
    @e_2(name = "offer_data") val offerData: OfferData?
) {
    /**
     * Unknown type names are invalid. ORDER, REFILL and OFFER also need non-empty data, and
     * ARTICLE needs none.
     */
    fun isValidItem(): Boolean {
        return if (!wallTypeValues.contains(type)) {
            false
        } else {
            (type == WallType.ORDER.name && orderData != null && orderData.wallOrders.isNotEmpty()) ||
                    (type == WallType.REFILL.name && refillData != null && refillData.cart.isNotEmpty()) ||
                    (type == WallType.OFFER.name && offerData != null && offerData.offers.isNotEmpty()) ||
                    type == WallType.ARTICLE.name
        }
    }

    companion object {
        /**
         * Built once, so each validity check avoids rebuilding the name list.
         */
        private val wallTypeValues = WallType.values().map { it.name }
    }
}
