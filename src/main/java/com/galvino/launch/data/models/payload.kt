/*
 * Holds one membership record decoded by Moshi, with each property bound to the snake_case JSON
 * key named in its @Json annotation. It carries price, discount, validity, renewal and expiry
 * data, plus a list of images.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

/**
 * The constructor requires every property except valid_to_buy, and Kotlin callers that omit
 * valid_to_buy get true. Prices and the discount are separate Ints with nothing tying them
 * together.
 */
data class payload(

    @Json(name = "id")
    val id: Int,

    @Json(name = "membership_type")
    val membership_type: String,

    @Json(name = "membership_code")
    val membership_code: String,

    @Json(name = "sku")
    val sku: String,

    @Json(name = "name")
    val name: String,

    @Json(name = "description")
    val description: String,

    @Json(name = "color")
    val color: String,

    @Json(name = "mrp")
    val mrp: Int,

    @Json(name = "selling_price")
    val selling_price: Int,

    @Json(name = "discount_percentage")
    val discount_percentage: Int,

    @Json(name = "valid_for")
    val valid_for: Int,

    @Json(name = "valid_for_renewal")
    val valid_for_renewal: Boolean,

    @Json(name = "expiry_days")
    val expiry_days: Int,

    @Json(name = "expired")
    val expired: Boolean,

    @Json(name = "images")
    val images: List<images>,

    @Json(name = "membership_active")
    val membership_active: Boolean,

    @Json(name = "valid_to_buy")
    val valid_to_buy: Boolean = true)
