/*
 * Carries a member's first name, last name and membership code, each typed as a non-null string.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class Membership(
    @Json(name = "first_name")
    val firstName: String,
    @Json(name = "last_name")
    val lastName: String,
    @Json(name = "membership_code")
    val membershipCode: String
)
