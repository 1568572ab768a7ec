package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * Every field may be null; showPrecautions treats null and empty text alike.
 */
data class DrugPrecautions(
  @e_2(name = "miss_dose") val missDose: String?,
  @e_2(name = "avoid") val avoid: String?,
  @e_2(name = "storage") val storage: String?,
  @e_2(name = "food") val food: String?
) {
  // True when at least one precaution text is present
  val showPrecautions = !missDose.isNullOrEmpty() || !avoid.isNullOrEmpty() || !storage.isNullOrEmpty() || !food.isNullOrEmpty()
}
