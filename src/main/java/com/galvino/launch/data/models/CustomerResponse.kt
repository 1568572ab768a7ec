/*
 * Pairs a decoded Customer, read from the key payload, with a Long timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json
import com.galvino.launch.data.persistence.Customer

data class CustomerResponse(
    @Json(name = "payload") val payload: Customer,
    @Json(name = "timestamp") val timestamp: Long
)
