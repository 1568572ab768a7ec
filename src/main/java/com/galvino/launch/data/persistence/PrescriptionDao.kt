/*
 * Declares storage operations for prescriptions, with Flowable reads by id, by patient or for all
 * rows, plus a synchronous lookup by order id.
 */
package com.galvino.launch.data.persistence

import io.reactivex.Flowable

interface PrescriptionDao {
    /**
     * Even a lookup by id is typed as a list.
     */
    fun selectById(id: Long): Flowable<List<Prescription>>

    fun selectByPatientId(patientId: Long): Flowable<List<Prescription>>

    fun selectByOrderId_(orderId: Long): List<Prescription>

    fun selectAll(): Flowable<List<Prescription>>

    fun deleteById(id: Long): Int

    fun deleteAll(): Int

    fun insert(prescription: Prescription): Long

    fun insertAll(prescriptions: List<Prescription>): List<Long>
}
