/*
 * Holds one page of categories, where the JSON key "content" maps to categories, alongside
 * totalPages and number.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class CategoryResponseContent(
  @Json(name = "content") val categories: List<Category>,
  @Json(name = "totalPages") val totalPages: Int,
  @Json(name = "number") val number: Int
)
