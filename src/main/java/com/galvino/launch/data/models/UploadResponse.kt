package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * The "id" key maps to the property named code, not id.
 */
data class UploadResponse(
    @e_2(name = "id") val code: Long
)
