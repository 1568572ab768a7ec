package com.galvino.launch.data.persistence

import io.reactivex.Flowable as f_2

interface WallItemDao {
    fun insert(wallItem: WallItem): Long

    /**
     * Takes the whole item, because WallItem has no id field.
     */
    fun delete(wallItem: WallItem): Int

    fun selectAll(): f_2<List<WallItem>>

    fun deleteAll(): Int

    fun deleteByOrderId(orderId: Long): Int

    fun insertAll(wallItems: List<WallItem>): List<Long>
}
