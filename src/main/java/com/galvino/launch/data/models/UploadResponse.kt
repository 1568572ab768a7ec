/*
 * Moshi-mapped upload result; the JSON "id" field is read into code.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class UploadResponse(
    @Json(name = "id") val code: Long
)
