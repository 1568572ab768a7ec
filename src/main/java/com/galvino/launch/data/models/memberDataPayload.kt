package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * Holds only the id, typed Int, unlike the Long ids in Wallet.
 */
data class memberDataPayload(
    @e_2(name = "id")
    val id: Int
)
