/*
 * Names a cart by its cart_uid together with the PaymentMethod chosen for it.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class PlaceCart(
    @Json(name = "cart_uid") val cartId: String,
    @Json(name = "payment_method") val paymentMethod: PaymentMethod
)
