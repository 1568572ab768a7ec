/*
 * Declares storage operations for ShippingAddress records: reads come back as RxJava Flowable
 * streams, while inserts and deletes return plain Long or Int results directly.
 */
package com.galvino.launch.data.persistence

import io.reactivex.Flowable

interface ShippingAddressDao {

    fun insert(shippingAddress: ShippingAddress): Long

    fun update(shippingAddress: ShippingAddress)

    fun selectAll(): Flowable<List<ShippingAddress>>

    fun selectById(id: Long): Flowable<ShippingAddress>

    fun deleteById(id: Long): Int

    fun deleteAll(): Int

    fun insertAll(shippingAddresses: List<ShippingAddress>): List<Long>
}
