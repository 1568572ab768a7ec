package com.galvino.launch.data.models

import com.squareup.moshi.Json
import com.galvino.launch.data.persistence.ShippingAddress

/**
 * Envelope: one ShippingAddress under the "payload" key with a timestamp.
 */
data class AddressResponse(
    @Json(name = "payload") val shippingAddress: ShippingAddress,
    @Json(name = "timestamp") val timestamp: Long
)
