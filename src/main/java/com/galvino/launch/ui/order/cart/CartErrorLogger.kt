/*
 * Logs any error from the cart update stream through Timber with a fixed message.
 */
package com.galvino.launch.ui.order.cart

import timber.log.Timber

object CartErrorLogger: (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e(it, "Error in fetching data from cart stream ")
    }
}
