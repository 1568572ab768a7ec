/*
 * Holds one care-point record read from JSON by Moshi, carrying customer, transaction, cash-type
 * and date values as numbers.
 */
package com.galvino.launch.data.persistence

import com.squareup.moshi.Json

data class CarePoints (
        @Json(name = "id") val id: Int,
        @Json(name = "customer_id") val customerId: Long,
        @Json(name = "care_point") val carePoint: Long,
        @Json(name = "transaction_type") val transactionType: Long,
        @Json(name = "display_transaction_type") val displayTransactionType: Long,
        @Json(name = "display_comment") val displayComment: Long,
        @Json(name = "cash_type") val cashType: Long,
        @Json(name = "transaction_date") val transactionDate: Long,
        @Json(name = "expiry_date") val expiryDate: Long)
