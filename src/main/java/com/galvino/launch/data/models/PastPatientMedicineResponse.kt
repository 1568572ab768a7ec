/*
 * Moshi model wrapping a list of past cart items, with a timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class PastPatientMedicineResponse(
    @Json(name = "payload") val payload: List<CartItem>,
    @Json(name = "timestamp") val timestamp: Long
)
