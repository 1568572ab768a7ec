/*
 * Holds one contact record whose fields map to snake_case JSON keys through Moshi, with default
 * values for the last name and the three status flags.
 */
package com.galvino.launch.data.persistence

import com.squareup.moshi.Json

data class LcContact(
    @Json(name = "id") val id: Long,
    @Json(name = "first_name") val firstName: String,
    @Json(name = "last_name") val lastName: String = "",
    @Json(name = "mobile") val mobile: String,
    @Json(name = "image_url") val imageUrl: String?,
    @Json(name = "mime_type") val mimeType: String?,
    @Json(name = "is_synced") val synced: Boolean = false,
    @Json(name = "is_registered") val registered: Boolean = false,
    @Json(name = "is_invited") val invited: Boolean = false
) {
    /**
     * Joins the parts with one space, so a contact left with the default empty last name and first
     * name "A" gives "A " with a trailing space.
     */
    val name: String
        get() = firstName + " " + lastName
}
