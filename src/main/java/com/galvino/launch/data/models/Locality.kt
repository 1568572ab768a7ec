package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * deliveryTime is the only nullable field; every other value is required. Annotation names use
 * snake case, properties camel case.
 */
data class Locality (
    @e_2(name = "locality") val locality: String,
    @e_2(name = "state") val state: String,
    @e_2(name = "country") val country: String,
    @e_2(name = "latitude") val latitude: Long,
    @e_2(name = "longitude") val longitude: Long,
    @e_2(name = "free_shipping_min_order") val freeShippingMinOrder: Int,
    @e_2(name = "shipping_fee") val shippingFee: Int,
    @e_2(name = "delivery_time") val deliveryTime: Long?,
    @e_2(name = "created_at") val createdAt: Long,
    @e_2(name = "updated_at") val updatedAt: Long,
    @e_2(name = "active") val active: Boolean
)
