package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * Carries one Boolean under the key "doctor_callback" and nothing else.
 */
data class CartDoctorCallback(
	@e_2(name = "doctor_callback")
	val callback: Boolean
)
