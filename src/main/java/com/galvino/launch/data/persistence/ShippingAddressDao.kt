package com.galvino.launch.data.persistence

import io.reactivex.Flowable as f_2

interface ShippingAddressDao {

    fun insert(shippingAddress: ShippingAddress): Long

    fun update(shippingAddress: ShippingAddress)

    fun selectAll(): f_2<List<ShippingAddress>>

    /**
     * Looks up by the address id, not by customerId.
     */
    fun selectById(id: Long): f_2<ShippingAddress>

    fun deleteById(id: Long): Int

    fun deleteAll(): Int

    fun insertAll(shippingAddresses: List<ShippingAddress>): List<Long>
}
