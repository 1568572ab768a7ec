/*
 * Holds one shipping address id, mapped by Moshi to the JSON key "shipping_address_id".
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class CartShippingAddress(
    @Json(name = "shipping_address_id")
    val shippingAddressId: Long,
)
