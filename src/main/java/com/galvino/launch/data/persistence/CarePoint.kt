package com.galvino.launch.data.persistence

import com.squareup.moshi.Json as ColumnName

data class CarePoint(

        @ColumnName(name = "id") val id: Long,

        @ColumnName(name = "customer_id") val customerId: Long,

        @ColumnName(name = "care_point") val carePoint: Long,

        @ColumnName(name = "transaction_type") val transactionType: String,

        @ColumnName(name = "display_transaction_type") val displayTransactionType: String,

        @ColumnName(name = "display_comment") val displayComment: String?,

        @ColumnName(name = "cash_type") val cashType: String,

        @ColumnName(name = "transaction_date") val transactionDate: Long,

        @ColumnName(name = "expiry_date") val expiryDate: Long?
) {
    /**
     * Compares case-insensitively, so "credit" counts as credited. DEBIT, or any string other than
     * CREDIT, gives false.
     */
    val isCredited : Boolean
        get() = transactionType.equals(TransactionType.CREDIT.name, ignoreCase = true)

    /**
     * transactionType is matched against these constant names.
     */
    enum class TransactionType{
        CREDIT,
        DEBIT
    }
}
