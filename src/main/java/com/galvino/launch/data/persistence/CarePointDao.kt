/*
 * Declares reading all care points as a Flowable stream, plus single and bulk insert and delete
 * operations.
 */
package com.galvino.launch.data.persistence

import io.reactivex.Flowable

interface CarePointDao {

    fun selectAll(): Flowable<List<CarePoint>>

    fun insert(carePoint: CarePoint): Long

    fun insertAll(carePoints: List<CarePoint>): List<Long?>

    fun delete(carePoints: CarePoint): Int

    fun deleteAll(): Int
}
