package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * Same keys as CartPostItem, but quantity and patient_id are Strings.
 */
data class CartPostItemMembership(
    @e_2(name = "sku")
    val sku: String,
    @e_2(name = "quantity")
    val quantity: String,
    @e_2(name = "name")
    val name: String,
    @e_2(name = "product_category")
    val product_category: String,
    @e_2(name = "patient_id")
    val patient_id: String)
