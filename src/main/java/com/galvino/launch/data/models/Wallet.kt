/*
 * Moshi maps one customer wallet transaction from JSON, with each snake_case key bound through
 * @Json. The transaction type stays a raw string and is compared against the nested enum names
 * rather than parsed into them.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class Wallet(
    @Json(name = "id")
    val id: Long,
    @Json(name = "customer_id")
    val customerId: Long,
    @Json(name = "care_point")
    val carePoint: Long,
    @Json(name = "money")
    val money: Float,
    @Json(name = "transaction_type")
    val transactionType: String,
    @Json(name = "display_transaction_type")
    val displayTransactionType: String,
    @Json(name = "display_comment")
    val displayComment: String?,
    @Json(name = "coupon_cashback")
    val coupon_cashback: Float,
    @Json(name = "cash_type")
    val cashType: String,
    @Json(name = "transaction_date")
    val transactionDate: Long,
    @Json(name = "expiry_date")
    val expiryDate: Long?,
    @Json(name = "expired")
    val isExpired: Boolean = false
) {

    enum class TransactionType {
        CREDIT, DEBIT
    }

    enum class CashType {
        BONUS, CASH, COUPON_CASHBACK
    }

    /**
     * The match against "CREDIT" ignores case, so "credit" counts as credited, while "DEBIT" or
     * any unrecognised type gives false.
     */
    val isCredited: Boolean
        get() = transactionType
            .equals(TransactionType.CREDIT.name, true)
}
