/*
 * Moshi model that reads only the member id from its JSON payload.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class memberDataPayload(
    @Json(name = "id")
    val id: Int
)
