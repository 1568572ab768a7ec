/*
 * Moshi request body for creating a cart for a given pincode and category.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class CartCreate(
    @Json(name = "source")
    val source: String = "ANDROID",
    @Json(name = "source_type")
    val type: String? = null,
    @Json(name = "pincode")
    val pincode: String,
    @Json(name = "category")
    val category: String) {
    /**
     * The category property is a plain String, so this enum does not restrict it.
     */
    enum class Category {
        MEDICINE,
        LAB
    }
}
