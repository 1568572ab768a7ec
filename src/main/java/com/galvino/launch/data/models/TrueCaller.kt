package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * Holds a signed payload together with its signature and the algorithm name.
 */
data class TrueCaller(
    @e_2(name = "payload") val payload: String,
    @e_2(name = "signature") val signature: String,
    @e_2(name = "signature_algorithm") val signatureAlgorithm: String
)
