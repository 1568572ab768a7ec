/*
 * Maps a cart item to its patient id, which may be null.
 */
package com.galvino.launch.ui.order.labs.summary

import com.galvino.launch.data.models.CartItem

object PatientIdMapper : Function1<CartItem, Long?> {
    override fun invoke(p0: CartItem): Long? {
        return p0.patientId
    }
}
