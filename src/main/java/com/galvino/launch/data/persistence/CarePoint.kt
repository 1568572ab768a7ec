/*
 * Describes one care point transaction decoded through Moshi key names. It holds an amount, type
 * strings, Long dates, and an optional comment and expiry date. isCredited classifies the
 * transaction by comparing its type text with the enum names.
 */
package com.galvino.launch.data.persistence

import com.squareup.moshi.Json

data class CarePoint(

        @Json(name = "id") val id: Long,

        @Json(name = "customer_id") val customerId: Long,

        @Json(name = "care_point") val carePoint: Long,

        @Json(name = "transaction_type") val transactionType: String,

        @Json(name = "display_transaction_type") val displayTransactionType: String,

        @Json(name = "display_comment") val displayComment: String?,

        @Json(name = "cash_type") val cashType: String,

        @Json(name = "transaction_date") val transactionDate: Long,

        @Json(name = "expiry_date") val expiryDate: Long?
) {
    /**
     * True only when transactionType equals "CREDIT" ignoring case, so "credit" counts too;
     * "DEBIT" or any other text gives false.
     */
    val isCredited : Boolean
        get() = transactionType.equals(TransactionType.CREDIT.name, ignoreCase = true)

    enum class TransactionType{
        CREDIT,
        DEBIT
    }
}
