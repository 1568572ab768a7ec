/*
 * Links an order to a prescription by their two ids.
 */
package com.galvino.launch.data.persistence

data class OrderPrescription(
    val orderId: Long,
    val prescriptionId: Long
)
