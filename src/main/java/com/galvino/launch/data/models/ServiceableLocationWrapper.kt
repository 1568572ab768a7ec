/*
 * Moshi reads a JSON object whose locations array holds ServiceableLocation entries.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class ServiceableLocationWrapper(
    @Json(name = "locations") val locations: List<ServiceableLocation>
)
