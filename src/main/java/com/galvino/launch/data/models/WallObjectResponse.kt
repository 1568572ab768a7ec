/*
 * Moshi model whose "payload" array lists wall entries, alongside a numeric "timestamp".
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class WallObjectResponse(
    @Json(name = "payload")
    val wallItemDetail: List<WallItemDetail>,
    @Json(name = "timestamp")
    val timestamp: Long,
)
