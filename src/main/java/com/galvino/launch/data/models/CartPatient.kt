/*
 * Moshi body carrying a single patient id under "patient_id".
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class CartPatient(
	@Json(name = "patient_id")
	val patientId: Long
)
