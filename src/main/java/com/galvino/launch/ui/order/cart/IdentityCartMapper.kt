/*
 * Identity mapping for cart stream values: each Optional of Cart is returned as the same object,
 * unchanged.
 */
package com.galvino.launch.ui.order.cart

import com.galvino.launch.data.models.Cart
import com.galvino.launch.data.models.Optional
import io.reactivex.functions.Function

object IdentityCartMapper: Function<Optional<Cart>, Optional<Cart>> {
    override fun apply(it: Optional<Cart>): Optional<Cart> {
        return it
    }
}
