/*
 * Top-level wallet reply that Moshi parses into a timestamp plus the WalletPayload.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class WalletResponse(
    @Json(name = "timestamp")
    val timestamp: Long,
    @Json(name = "payload")
    val payload: WalletPayload
)
