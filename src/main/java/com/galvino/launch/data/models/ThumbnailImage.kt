/*
 * Moshi reads a JSON object holding one url string for a thumbnail.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class ThumbnailImage(
    @Json(name = "url") val url: String
)
