/*
 * Declares single and batch inserts of order-prescription links, and clearing them all.
 */
package com.galvino.launch.data.persistence

interface OrderPrescriptionDao {
    fun insert(orderPrescription: OrderPrescription): Long

    fun insertAll(orderPrescriptions: List<OrderPrescription>): List<Long>

    fun deleteAll(): Int
}
