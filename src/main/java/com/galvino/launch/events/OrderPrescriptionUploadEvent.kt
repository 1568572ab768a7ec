/*
 * Event value holding a list of cart prescriptions; equality compares that list.
 */
package com.galvino.launch.events

import com.galvino.launch.data.models.CartPrescription

data class OrderPrescriptionUploadEvent(val cartPrescriptions: List<CartPrescription>)
