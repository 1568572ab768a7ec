/*
 * Moshi model for a deletion reply: a boolean payload and a timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class OrderPrescriptionDeletionResponse(
    @Json(name = "payload") val payload: Boolean,
    @Json(name = "timestamp") val timestamp: Long
)
