/*
 * Holds one drug record read from JSON through Moshi, mapping each snake_case key, such as
 * side_effects or consumption_per_day, onto a camelCase property.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

/**
 * Only id and name are non-null; every other field is nullable, so callers must handle null lists,
 * numbers, flags and precautions.
 */
data class MedicineDrug(
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "description")
    val description: String?,
    @Json(name = "side_effects")
    val sideEffects: List<String>?,
    @Json(name = "advice")
    val advice: String?,
    @Json(name = "restrictions")
    val restrictions: List<String>?,
    @Json(name = "classification")
    val classification: String?,
    @Json(name = "diseases")
    val diseases: List<String>?,
    @Json(name = "consumption_per_day")
    val consumptionPerDay: Float?,
    @Json(name = "refill_index")
    val refillIndex: Float?,
    @Json(name = "uses")
    val uses: List<String>?,
    @Json(name = "how_it_works")
    val howItWorks: List<String>?,
    @Json(name = "precautions")
    val precautions: DrugPrecautions?,
    @Json(name = "slug")
    val slug: String?,
    @Json(name = "habit_forming")
    val habitForming: Boolean?,
    @Json(name = "verified")
    val verified: Boolean?
)
