/*
 * Moshi model of a referrer's name and a referral amount stored as a Long.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class ReferralInfo(
    @Json(name = "name")
    val name: String,
    @Json(name = "referral_amount")
    val referralAmount: Long)
