package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * The annotation name stays "content" while the property is called items.
 */
data class ItemResponseContent (
    @e_2(name = "content") val items: List<CartItem>,
    @e_2(name = "totalPages") val totalPages: Int,
    @e_2(name = "number") val number: Int
)
