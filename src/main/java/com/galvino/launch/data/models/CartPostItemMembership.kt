/*
 * Moshi model using CartPostItem's JSON keys, except that quantity and patient_id are held as
 * String rather than Int and Long.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class CartPostItemMembership(
    @Json(name = "sku")
    val sku: String,
    @Json(name = "quantity")
    val quantity: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "product_category")
    val product_category: String,
    @Json(name = "patient_id")
    val patient_id: String)
