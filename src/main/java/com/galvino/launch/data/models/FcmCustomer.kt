package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * The full_name key maps to the property name; every field is non-null.
 */
data class FcmCustomer(
  @e_2(name = "id") val id: Long,
  @e_2(name = "advertisement_id") val advertisementId: String,
  @e_2(name = "fcm_token") val fcmToken: String,
  @e_2(name = "mobile") val mobile: String,
  @e_2(name = "full_name") val name: String
)
