package com.galvino.launch.data.persistence

import io.reactivex.Flowable

/**
 * List queries and single-row lookups return Flowable wrappers, not plain values.
 */
interface MedicineDao {
    fun getMedicines(): Flowable<List<Medicine>>

    fun insertAll(medicines: List<Medicine>): List<Long>

    fun insert(medicine: Medicine): Long

    fun deleteAll(): Int

    fun selectById(id: Long): Flowable<Medicine>

    fun selectByPatientId(patientId: Long): Flowable<List<Medicine>>

    fun deleteById(id: Long): Int

    fun deleteByPatientId(patientId: Long): Int
}
