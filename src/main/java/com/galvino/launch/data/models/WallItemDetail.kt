/*
 * One wall entry read by Moshi: a priority, a type string, and nullable offer and order objects.
 */
package com.galvino.launch.data.models

import com.galvino.launch.data.persistence.Order
import com.squareup.moshi.Json

data class WallItemDetail(
    @Json(name = "priority")
    val priority: Long,
    @Json(name = "type")
    val type: String,
    @Json(name = "offer")
    val offer: com.galvino.launch.data.persistence.WallOffer?,
    @Json(name = "order")
    val order: Order?,
)
