/*
 * Moshi model mapping JSON "referred_count" to a Long count.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class ReferredCount(
    @Json(name = "referred_count")
    val count: Long
)
