/*
 * Moshi body carrying one flag under the JSON key "doctor_callback".
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class CartDoctorCallback(
	@Json(name = "doctor_callback")
	val callback: Boolean
)
