/*
 * Payment methods, each carrying a human-readable label in value next to its constant name.
 */
package com.galvino.launch.data.models

enum class PaymentMethod(val value: String) {
    CREDIT_CARD("Credit card"),
    DEBIT_CARD("Debit card"),
    NET_BANKING("Net banking"),
    WALLET("Wallet"),
    EMI("EMI"),
    UPI("UPI"),
    COD("Cash on delivery")
}
