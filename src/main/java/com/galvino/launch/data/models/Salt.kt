/*
 * Holds one salt record decoded by Moshi, whose @Json annotations map each snake_case JSON key
 * onto a camelCase Kotlin property.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

/**
 * Only id and name are non-nullable; every other property is nullable, so callers must handle null
 * dosage, unit, quantities, flags and lists before using them.
 */
data class Salt(
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "dosage")
    val dosage: Int?,
    @Json(name = "unit")
    val unit: String?,
    @Json(name = "description")
    val description: String?,
    @Json(name = "classification")
    val classification: String?,
    @Json(name = "consumption_per_day")
    val consumptionPerDay: Float?,
    @Json(name = "diseases")
    val diseases: List<String>?,
    @Json(name = "refill_index")
    val refillIndex: Float?,
    @Json(name = "molecule_types")
    val moleculeTypes: List<String>?,
    @Json(name = "is_full_course")
    val isFullCourse: Boolean?,
    @Json(name = "is_tele_consult")
    val isTeleConsult: Boolean?,
    @Json(name = "max_order_quantity")
    val maxOrderQuantity: Int?,
    @Json(name = "bulk_order_quantity")
    val bulkOrderQuantity: Int?,
    @Json(name = "cold_storage")
    val coldStorage: Boolean?,
    @Json(name = "slug")
    val slug: String?
)
