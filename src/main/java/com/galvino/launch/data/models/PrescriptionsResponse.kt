/*
 * Moshi envelope whose "payload" key holds CartPrescription items plus a timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class PrescriptionsResponse(
    @Json(name = "payload")
    val payload: List<CartPrescription>,
    @Json(name = "timestamp")
    val timestamp: Long
)
