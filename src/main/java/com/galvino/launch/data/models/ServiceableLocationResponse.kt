/*
 * Moshi maps the JSON payload array onto serviceableLocation, alongside a Long timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class ServiceableLocationResponse(
    @Json(name = "payload") val serviceableLocation: List<ServiceableLocation>,
    @Json(name = "timestamp") val timestamp: Long
)
