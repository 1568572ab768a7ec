package com.galvino.launch.data.persistence

import io.reactivex.Flowable as f_2

/**
 * List queries and single-row lookups return f_2 wrappers, not plain values.
 */
interface MedicineDao {
    fun getMedicines(): f_2<List<Medicine>>

    fun insertAll(medicines: List<Medicine>): List<Long>

    fun insert(medicine: Medicine): Long

    fun deleteAll(): Int

    fun selectById(id: Long): f_2<Medicine>

    fun selectByPatientId(patientId: Long): f_2<List<Medicine>>

    fun deleteById(id: Long): Int

    fun deleteByPatientId(patientId: Long): Int
}
