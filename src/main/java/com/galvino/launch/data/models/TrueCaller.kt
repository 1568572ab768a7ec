/*
 * Moshi-mapped model holding a payload string, its signature and the signature algorithm name.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class TrueCaller(
    @Json(name = "payload") val payload: String,
    @Json(name = "signature") val signature: String,
    @Json(name = "signature_algorithm") val signatureAlgorithm: String
)
