/*
 * Holds one customer id, mapped by Moshi to the JSON key "customer_id".
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class CartTransfer(
    @Json(name = "customer_id")
    val customerId: Long
)
