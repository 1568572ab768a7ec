/*
 * Moshi maps the JSON envelope whose payload is a single Patient, plus a timestamp.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json
import com.galvino.launch.data.persistence.Patient

data class PatientResponse (
	@Json(name = "payload") val patient: Patient,
	@Json(name = "timestamp") val timestamp: Long
)
