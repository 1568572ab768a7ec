/*
 * Moshi maps prescription_ids to a Long list and doctor_callback to a Boolean flag.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class SubmitOrderPrescription(
    @Json(name = "prescription_ids") val prescriptionIds: List<Long>,
    @Json(name = "doctor_callback") val doctorCallback: Boolean,
)
