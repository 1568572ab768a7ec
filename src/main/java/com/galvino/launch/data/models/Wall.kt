/*
 * Moshi-mapped wall entry whose type string decides which optional data block matters, and
 * isValidItem checks that pairing before the entry is used.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class Wall(
    @Json(name = "type") val type: String,
    @Json(name = "title") val title: String,
    @Json(name = "rank") val rank: Int,
    @Json(name = "board_type") val boardType: WallDataOrientation,
    @Json(name = "order_data") val orderData: OrderData?,
    @Json(name = "refill_data") val refillData: RefillData?,
    @Json(name = "offer_data") val offerData: OfferData?
) {
    /**
     * An entry is valid only if its type is a WallType name and the matching data list is
     * non-empty, so "REFILL" with an empty cart gives false, while "ARTICLE" needs no data.
     */
    fun isValidItem(): Boolean {
        // The match is an exact, case-sensitive test against enum names, so "order" fails here.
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
         * Names are built once, when the companion is first used.
         */
        private val wallTypeValues = WallType.values().map { it.name }
    }
}
