/*
 * Declares storage operations for order shipping addresses: Flowable reads, a synchronous nullable
 * lookup, deletes returning Int and inserts returning Long values.
 */
package com.galvino.launch.data.persistence

import io.reactivex.Flowable

interface OrderShippingAddressDao {

    fun selectById(id: Long): Flowable<OrderShippingAddress>

    fun selectById_(id: Long): OrderShippingAddress?

    fun selectAll(): Flowable<List<OrderShippingAddress>>

    fun deleteById(id: Long): Int

    fun deleteAll(): Int

    fun insert(orderShippingAddress: OrderShippingAddress): Long

    fun insertAll(orderShippingAddresses: List<OrderShippingAddress>): List<Long>
}
