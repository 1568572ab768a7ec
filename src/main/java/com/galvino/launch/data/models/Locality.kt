/*
 * Moshi model of a locality with its place names, coordinates, free-shipping threshold, shipping
 * fee, delivery time, timestamps and active flag.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

/**
 * Snake_case JSON keys map onto camelCase properties; only delivery_time may be null, and null in
 * any other field makes Moshi reject the object.
 */
data class Locality (
    @Json(name = "locality") val locality: String,
    @Json(name = "state") val state: String,
    @Json(name = "country") val country: String,
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double,
    @Json(name = "free_shipping_min_order") val freeShippingMinOrder: Int,
    @Json(name = "shipping_fee") val shippingFee: Int,
    @Json(name = "delivery_time") val deliveryTime: Long?,
    @Json(name = "created_at") val createdAt: Long,
    @Json(name = "updated_at") val updatedAt: Long,
    @Json(name = "active") val active: Boolean
)
