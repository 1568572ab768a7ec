/*
 * Moshi model for one page of localities; the JSON "content" array fills localities.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class PaginatedLocality(
    @Json(name = "number") val number: Int,
    @Json(name = "totalPages") val totalPages: Int,
    @Json(name = "content") val localities: List<Locality>
)
