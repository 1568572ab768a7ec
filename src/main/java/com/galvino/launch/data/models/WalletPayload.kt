package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * Pairs the transaction page with the customer's wallet; neither may be null.
 */
data class WalletPayload(
    @e_2(name = "customer_wallet_transactions")
    val transactions: WalletContent,
    @e_2(name = "customer_wallet")
    val wallet: CustomerWallet
)
