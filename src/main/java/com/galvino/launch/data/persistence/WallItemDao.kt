/*
 * Declares storage operations for WallItem rows, read through an RxJava Flowable and removable
 * singly, all at once or by order id.
 */
package com.galvino.launch.data.persistence

import io.reactivex.Flowable

interface WallItemDao {
    fun insert(wallItem: WallItem): Long

    fun delete(wallItem: WallItem): Int

    fun selectAll(): Flowable<List<WallItem>>

    fun deleteAll(): Int

    fun deleteByOrderId(orderId: Long): Int

    fun insertAll(wallItems: List<WallItem>): List<Long>
}
