package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * source defaults to "ANDROID"; category is a plain String, so Category is not enforced.
 */
data class CartCreate(
    @e_2(name = "source")
    val source: String = "ANDROID",
    @e_2(name = "source_type")
    val type: String? = null,
    @e_2(name = "pincode")
    val pincode: String,
    @e_2(name = "category")
    val category: String) {
    enum class Category {
        MEDICINE,
        LAB
    }
}
