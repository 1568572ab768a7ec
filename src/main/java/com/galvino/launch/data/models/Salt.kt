package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * Only id and name are non-null; every other field is nullable, so callers must handle null
 * dosage, unit, quantities and flags.
 */
data class Salt(
    @e_2(name = "id")
    val id: String,
    @e_2(name = "name")
    val name: String,
    @e_2(name = "dosage")
    val dosage: Int?,
    @e_2(name = "unit")
    val unit: String?,
    @e_2(name = "description")
    val description: String?,
    @e_2(name = "classification")
    val classification: String?,
    @e_2(name = "consumption_per_day")
    val consumptionPerDay: Float?,
    @e_2(name = "diseases")
    val diseases: List<String>?,
    @e_2(name = "refill_index")
    val refillIndex: Float?,
    @e_2(name = "molecule_types")
    val moleculeTypes: List<String>?,
    @e_2(name = "is_full_course")
    val isFullCourse: Boolean?,
    @e_2(name = "is_tele_consult")
    val isTeleConsult: Boolean?,
    @e_2(name = "max_order_quantity")
    val maxOrderQuantity: Int?,
    @e_2(name = "bulk_order_quantity")
    val bulkOrderQuantity: Int?,
    @e_2(name = "cold_storage")
    val coldStorage: Boolean?,
    @e_2(name = "slug")
    val slug: String?
)
