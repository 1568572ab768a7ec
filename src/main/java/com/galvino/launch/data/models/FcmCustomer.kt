/*
 * Carries a customer's id, advertisement id, messaging token, mobile number and name from JSON;
 * the name is read from the "full_name" key.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class FcmCustomer(
  @Json(name = "id") val id: Long,
  @Json(name = "advertisement_id") val advertisementId: String,
  @Json(name = "fcm_token") val fcmToken: String,
  @Json(name = "mobile") val mobile: String,
  @Json(name = "full_name") val name: String
)
