package com.galvino.launch.data.persistence

import io.reactivex.Flowable as ObservableQuery

interface PatientDao {
    fun selectById(id: Long): ObservableQuery<Patient>

    /**
     * Unlike the OrderShippingAddressDao version, this returns a non-null row directly rather than
     * an observable query.
     */
    fun selectById_(id: Long): Patient

    fun selectAll(): ObservableQuery<List<Patient>>

    fun deleteById(id: Long): Int

    fun deleteAll(): Int

    fun insert(patient: Patient): Long

    fun insertAll(patients: List<Patient>): List<Long>

    fun update(patient: Patient): Int
}
