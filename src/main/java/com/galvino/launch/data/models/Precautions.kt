/*
 * Moshi model of nullable lists of precaution text.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class Precautions(
    @Json(name = "miss_dose")
    val missDose: List<String>?,
    @Json(name = "avoid")
    val avoid: List<String>?,
    @Json(name = "storage")
    val storage: List<String>?,
    @Json(name = "food")
    val food: List<String>?
) {
    /**
     * Evaluated once at construction: true if any list has an element, e.g. all null or empty
     * gives false.
     */
    val showPrecautions = !missDose.isNullOrEmpty() ||
            !avoid.isNullOrEmpty() ||
            !storage.isNullOrEmpty() ||
            !food.isNullOrEmpty()
}
