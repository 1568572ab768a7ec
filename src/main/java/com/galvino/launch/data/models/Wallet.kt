package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * isExpired defaults to false when not supplied; expiryDate and displayComment may be null.
 */
data class Wallet(
    @e_2(name = "id")
    val id: Long,
    @e_2(name = "customer_id")
    val customerId: Long,
    @e_2(name = "care_point")
    val carePoint: Long,
    @e_2(name = "money")
    val money: Float,
    @e_2(name = "transaction_type")
    val transactionType: String,
    @e_2(name = "display_transaction_type")
    val displayTransactionType: String,
    @e_2(name = "display_comment")
    val displayComment: String?,
    @e_2(name = "coupon_cashback")
    val coupon_cashback: Float,
    @e_2(name = "cash_type")
    val cashType: String,
    @e_2(name = "transaction_date")
    val transactionDate: Long,
    @e_2(name = "expiry_date")
    val expiryDate: Long?,
    @e_2(name = "expired")
    val isExpired: Boolean = false
) {

    enum class TransactionType {
        CREDIT, DEBIT
    }

    enum class CashType {
        BONUS, CASH, COUPON_CASHBACK
    }

    /**
     * Compared ignoring case, so "credit" also counts; DEBIT, an empty string or any other value
     * gives false.
     */
    val isCredited: Boolean
        get() = transactionType
            .equals(TransactionType.CREDIT.name, true)
}
