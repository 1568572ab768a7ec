/*
 * Wraps a page of categories under "payload" together with a numeric "timestamp".
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class CategoryResponse(
    @Json(name = "payload") val payload: CategoryResponseContent,
    @Json(name = "timestamp") val timestamp: Long
)
