package com.galvino.launch.data.persistence

import com.squareup.moshi.Json as e_2

/**
 * All fields are non-null, and every field except id is a Long, including both dates and the
 * display fields.
 */
data class CarePoints (
        @e_2(name = "id") val id: Int,
        @e_2(name = "customer_id") val customerId: Long,
        @e_2(name = "care_point") val carePoint: Long,
        @e_2(name = "transaction_type") val transactionType: Long,
        @e_2(name = "display_transaction_type") val displayTransactionType: Long,
        @e_2(name = "display_comment") val displayComment: Long,
        @e_2(name = "cash_type") val cashType: Long,
        @e_2(name = "transaction_date") val transactionDate: Long,
        @e_2(name = "expiry_date") val expiryDate: Long)
