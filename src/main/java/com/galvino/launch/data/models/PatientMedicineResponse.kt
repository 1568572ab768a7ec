/*
 * Moshi maps a JSON envelope whose payload holds one Medicine, alongside a timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json
import com.galvino.launch.data.persistence.Medicine

data class PatientMedicineResponse (
	@Json(name = "payload") val medicine: Medicine,
	@Json(name = "timestamp") val timestamp: Long
)
