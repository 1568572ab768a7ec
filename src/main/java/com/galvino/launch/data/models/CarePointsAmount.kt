/*
 * A single Long parsed from the JSON key bonus.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class CarePointsAmount(
    @Json(name = "bonus") val bonus: Long
)
