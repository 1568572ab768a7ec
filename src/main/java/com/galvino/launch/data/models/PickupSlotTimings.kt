/*
 * Moshi wrapper that maps a response payload list of slot dates plus its timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class PickupSlotTimings(
    @Json(name = "payload") val slotDates: List<SlotDate>,
    @Json(name = "timestamp") val timestamp: Long
)
