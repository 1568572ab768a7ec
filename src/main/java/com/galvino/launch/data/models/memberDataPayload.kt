package com.galvino.launch.data.models

import c.d.a.e_2

/**
 * Holds only the id, typed Int, unlike the Long ids in Wallet.
 */
data class memberDataPayload(
    @e_2(name = "id")
    val id: Int
)
