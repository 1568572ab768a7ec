/*
 * Groups Slot entries under a Long date, while each Slot's own date is a String.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class SlotDate(
    @Json(name = "active") val active: Boolean,
    @Json(name = "date") val date: Long,
    @Json(name = "slots") val slots: List<Slot>
)
