/*
 * Pairs a page of wallet transactions with the customer's CustomerWallet, each read from its own
 * payload key.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class WalletPayload(
    @Json(name = "customer_wallet_transactions")
    val transactions: WalletContent,
    @Json(name = "customer_wallet")
    val wallet: CustomerWallet
)
