/*
 * Wraps a single drug under the JSON key payload, alongside a Long timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class MedicineDrugResponse(
    @Json(name = "payload")
    val payload: MedicineDrug,
    @Json(name = "timestamp")
    val timestamp: Long
)
