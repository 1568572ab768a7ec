package com.galvino.launch.data.models

import c.d.a.e_2

/**
 * Carries one Boolean under the key "doctor_callback" and nothing else.
 */
data class CartDoctorCallback(
	@e_2(name = "doctor_callback")
	val callback: Boolean
)
