/*
 * Payment method options; lowercase constants make each constant's name lowercase too, e.g. upi.
 */
package com.galvino.launch.data.models

enum class RazorpayPaymentMethod {
    card,
    netbanking,
    wallet,
    emi,
    upi
}
