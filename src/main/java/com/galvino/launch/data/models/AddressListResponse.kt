package com.galvino.launch.data.models

import com.squareup.moshi.Json
import com.galvino.launch.data.persistence.ShippingAddress

/**
 * Envelope: the customer's addresses under the "payload" key with a timestamp.
 */
data class AddressListResponse(
    @Json(name = "payload") val shippingAddresses: List<ShippingAddress>,
    @Json(name = "timestamp") val timestamp: Long
)
