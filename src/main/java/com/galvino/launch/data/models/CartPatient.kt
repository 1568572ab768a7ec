package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * Carries only the patient id, under the key "patient_id".
 */
data class CartPatient(
	@e_2(name = "patient_id")
	val patientId: Long
)
