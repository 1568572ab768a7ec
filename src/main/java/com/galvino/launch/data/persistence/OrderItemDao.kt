package com.galvino.launch.data.persistence

import io.reactivex.Flowable as f_2

interface OrderItemDao {
    fun selectAll(): f_2<List<OrderItem>>

    fun insert(orderItem: OrderItem): Long

    fun insertAll(orderItems: List<OrderItem>): List<Long>

    fun deleteById(id: Long): Int

    fun deleteAll(): Int

    fun selectById(id: Long) : f_2<OrderItem>

    /**
     * Unlike selectAll and selectById, this returns a plain List rather than f_2.
     */
    fun selectByOrderId_(orderId : Long) : List<OrderItem>

    fun deleteByOrderId(orderId: Long):Int
}
