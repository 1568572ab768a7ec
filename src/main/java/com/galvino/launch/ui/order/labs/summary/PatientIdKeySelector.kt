/*
 * Returns a cart item's patient id as the key for distinct-by-patient filtering.
 */
package com.galvino.launch.ui.order.labs.summary

import com.galvino.launch.data.models.CartItem

object PatientIdKeySelector : Function1<CartItem, Long?> {
    override fun invoke(p0: CartItem): Long? {
        return p0.patientId
    }
}
