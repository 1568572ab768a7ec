package com.galvino.launch.data.models

import com.squareup.moshi.Json

/**
 * Every field may be null; showPrecautions treats null and empty text alike.
 */
data class DrugPrecautions(
  @Json(name = "miss_dose") val missDose: String?,
  @Json(name = "avoid") val avoid: String?,
  @Json(name = "storage") val storage: String?,
  @Json(name = "food") val food: String?
) {
  // True when at least one precaution text is present
  val showPrecautions = !missDose.isNullOrEmpty() || !avoid.isNullOrEmpty() || !storage.isNullOrEmpty() || !food.isNullOrEmpty()
}
