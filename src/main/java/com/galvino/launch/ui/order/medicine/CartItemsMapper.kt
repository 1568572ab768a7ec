/*
 * Maps an optional cart to its items, or to an empty list when the cart or its items are null.
 */
package com.galvino.launch.ui.order.medicine

import com.galvino.launch.data.models.Cart
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.Optional
import io.reactivex.functions.Function

object CartItemsMapper: Function<Optional<Cart>, List<CartItem>> {

    override fun apply(it: Optional<Cart>) = it.value?.item ?: listOf()
}
