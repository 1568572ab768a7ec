/*
 * Moshi model of an offer: an id, title and body text, optional image fields, an action flag, and
 * long-valued expiry and timestamps.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class WallOffer(
    @Json(name = "id")
    val id: Long,
    @Json(name = "title")
    val title: String,
    @Json(name = "body")
    val body: String,
    @Json(name = "image")
    val image: String? = "",
    @Json(name = "image_size")
    val imageSize: String? = "",
    @Json(name = "action")
    val action: Boolean?,
    @Json(name = "expiry")
    val expiry: Long,
    @Json(name = "created_at")
    val createdAt: Long,
    @Json(name = "updated_at")
    val updatedAt: Long,
)
