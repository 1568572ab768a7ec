package com.galvino.launch.data.persistence

import com.squareup.moshi.Json as e_2

data class LcContact(
    @e_2(name = "id") val id: Long,
    @e_2(name = "first_name") val firstName: String,
    @e_2(name = "last_name") val lastName: String = "",
    @e_2(name = "mobile") val mobile: String,
    @e_2(name = "image_url") val imageUrl: String?,
    @e_2(name = "mime_type") val mimeType: String?,
    @e_2(name = "is_synced") val synced: Boolean = false,
    @e_2(name = "is_registered") val registered: Boolean = false,
    @e_2(name = "is_invited") val invited: Boolean = false
) {
    /**
     * With the default empty lastName the result keeps a trailing space: firstName "A" gives "A ".
     */
    val name: String
        get() = firstName + " " + lastName
}
