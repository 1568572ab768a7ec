package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * number and totalPages are stored unchecked against the wallet list.
 */
data class WalletContent(
    @e_2(name = "number")
    val number: Int,
    @e_2(name = "totalPages")
    val totalPages: Int,
    @e_2(name = "content")
    val wallet: List<Wallet>
)
