/*
 * One page of Wallet transactions as Moshi reads it, with the page number and the total page
 * count.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class WalletContent(
    @Json(name = "number")
    val number: Int,
    @Json(name = "totalPages")
    val totalPages: Int,
    @Json(name = "content")
    val wallet: List<Wallet>
)
