/*
 * Moshi decodes one bookable time slot from JSON, and each property's Json annotation fixes its
 * wire key, so renaming a Kotlin property leaves the JSON key unchanged.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

/**
 * Every property is non-null with no default value, so building a Slot needs all sixteen keys
 * present with non-null values.
 */
data class Slot(
    @Json(name = "active") val active: Boolean,
    @Json(name = "booked_count") val booked_count: Int,
    @Json(name = "created_at") val created_at: Long,
    @Json(name = "created_by") val created_by: String,
    @Json(name = "date") val date: String,
    @Json(name = "display_slot_name") val display_slot_name: String,
    @Json(name = "end_time") val end_time: String,
    @Json(name = "fasting_test_allowed") val fasting_test_allowed: Boolean,
    @Json(name = "id") val id: Int,
    @Json(name = "max_booking_allowed") val max_booking_allowed: Int,
    @Json(name = "normal_test_allowed") val normal_test_allowed: Boolean,
    @Json(name = "reserved_count") val reserved_count: Int,
    @Json(name = "start_time") val start_time: String,
    @Json(name = "updated_at") val updated_at: Long,
    @Json(name = "updated_by") val updated_by: String,
    @Json(name = "zone_id") val zone_id: Int
)
