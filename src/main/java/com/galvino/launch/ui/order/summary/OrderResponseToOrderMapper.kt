/*
 * RxJava Function that maps an order response to the Order held inside its payload, for use in a
 * map step.
 */
package com.galvino.launch.ui.order.summary

import com.galvino.launch.data.models.OrderResponse
import com.galvino.launch.data.persistence.Order
import io.reactivex.functions.Function

object OrderResponseToOrderMapper : Function<OrderResponse, Order> {
    override fun apply(it: OrderResponse): Order = it.payload.order
}
