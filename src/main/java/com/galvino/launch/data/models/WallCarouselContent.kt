/*
 * Moshi model for the JSON object whose "content" array holds carousel entries.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class WallCarouselContent(
    @Json(name = "content")
    val wallCarousel: List<WallCarousel>,
)
