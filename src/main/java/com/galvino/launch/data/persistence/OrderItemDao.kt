package com.galvino.launch.data.persistence

import io.reactivex.Flowable

interface OrderItemDao {
    fun selectAll(): Flowable<List<OrderItem>>

    fun insert(orderItem: OrderItem): Long

    fun insertAll(orderItems: List<OrderItem>): List<Long>

    fun deleteById(id: Long): Int

    fun deleteAll(): Int

    fun selectById(id: Long) : Flowable<OrderItem>

    /**
     * Unlike selectAll and selectById, this returns a plain List rather than Flowable.
     */
    fun selectByOrderId_(orderId : Long) : List<OrderItem>

    fun deleteByOrderId(orderId: Long):Int
}
