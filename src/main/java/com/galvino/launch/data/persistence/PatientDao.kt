/*
 * Declares storage operations for patients; selectById_ returns a non-null Patient directly
 * instead of a Flowable, and update returns an Int.
 */
package com.galvino.launch.data.persistence

import io.reactivex.Flowable

interface PatientDao {
    fun selectById(id: Long): Flowable<Patient>

    fun selectById_(id: Long): Patient

    fun selectAll(): Flowable<List<Patient>>

    fun deleteById(id: Long): Int

    fun deleteAll(): Int

    fun insert(patient: Patient): Long

    fun insertAll(patients: List<Patient>): List<Long>

    fun update(patient: Patient): Int
}
