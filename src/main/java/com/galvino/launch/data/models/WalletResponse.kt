package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * payload is non-null; timestamp is a plain Long with no unit enforced.
 */
data class WalletResponse(
    @e_2(name = "timestamp")
    val timestamp: Long,
    @e_2(name = "payload")
    val payload: WalletPayload
)
