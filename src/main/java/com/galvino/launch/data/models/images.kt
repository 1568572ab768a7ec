/*
 * Moshi model of one image entry, holding its url and whether it is flagged primary.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class images(
    @Json(name = "url")
    val url: String,
    @Json(name = "primary")
    val primary: Boolean
)
