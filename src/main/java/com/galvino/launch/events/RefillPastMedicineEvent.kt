/*
 * Event wrapping a patient in a private field, used only by equality and toString.
 */
package com.galvino.launch.events

import com.galvino.launch.data.persistence.Patient

data class RefillPastMedicineEvent(private val patient: Patient)
