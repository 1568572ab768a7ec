/*
 * Room queries over the orders table, offering both a one-shot lookup and live Flowable streams.
 */
package com.galvino.launch.data.persistence

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import io.reactivex.Flowable

@Dao
interface OrderDao {

    @Query("DELETE FROM orders")
    fun deleteAll(): Int

    /**
     * Blocking lookup that returns null when no order has this id.
     */
    @Query("SELECT * FROM orders WHERE id == :id")
    fun selectById_(id: Long): Order?

    @Query("SELECT * FROM orders WHERE id == :id")
    fun selectById(id: Long): Flowable<List<Order>>

    @Query("DELETE FROM orders WHERE id == :id")
    fun deleteById(id: Long): Int

    @Query("SELECT * FROM orders")
    fun selectAll(): Flowable<List<Order>>


    /**
     * REPLACE overwrites an order whose id already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(orders: List<Order>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(order: Order): Long
}
