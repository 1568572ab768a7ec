package com.galvino.launch.data.models

import c.d.a.e_2

/**
 * The "id" key maps to the property named code, not id.
 */
data class UploadResponse(
    @e_2(name = "id") val code: Long
)
