package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * url is non-null; nothing here limits how many entries set primary.
 */
data class images(
    @e_2(name = "url")
    val url: String,
    @e_2(name = "primary")
    val primary: Boolean
)
