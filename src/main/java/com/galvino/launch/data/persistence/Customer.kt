/*
 * Customer is both a Room table row and the Moshi JSON model for one user account, so the same
 * object can be parsed from a response and stored without conversion. Each @Json name maps a
 * snake_case key to a camelCase property. Only mobile must always be given; every other field has
 * a default. A few of those defaults hold values rather than null: defaultLocation is "Delhi",
 * languagePreference is the name of Language.EN, and source is "ANDROID". The secondary
 * constructor takes the same arguments minus the last two and forwards them to the primary one
 * with null for registrationPartner and patients.
 */
package com.galvino.launch.data.persistence

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import com.squareup.moshi.Json
import com.galvino.launch.data.models.Language

/**
 * Room keys rows on id, which has no autoGenerate, so the value supplied here is the row key as
 * given. An id of 0 is stored as 0 rather than replaced by a generated one. Two customers built
 * with the default id therefore share a key, and the second insert conflicts with the first.
 */
@Entity
data class Customer constructor(
        @PrimaryKey @Json(name = "id") val id: Long = 0,
        @Json(name = "prefix") val prefix: String? = null,
        @Json(name = "full_name") val name: String? = null,
        @Json(name = "default_location") val defaultLocation: String = "Delhi",
        @Json(name = "gender") val gender: String? = null,
        @Json(name = "mobile") val mobile: String,
        @Json(name = "landline") val landLine: String? = null,
        @Json(name = "email") val email: String? = null,
        @Json(name = "user_name") val userName: String? = null,
        @Json(name = "language_preference") val languagePreference: String? = Language.EN.name,
        @Json(name = "reference_code") val referenceCode: String? = null,
        @Json(name = "referral_code") val referralCode: String? = null,
        @Json(name = "wallet_id") val walletId: Long? = null,
        @Json(name = "referral_url") val referralUrl: String? = null,
        @Json(name = "referred_count") val referredCount: Long? = null,
        @Json(name = "wallet_amount") val walletAmount: Long? = null,
        @Json(name = "source") val source: String? = "ANDROID",
        @Json(name = "profile_image_url") val profileImageUrl: String? = null,
        @Json(name = "profile_image_id") val profileImageId: Long? = null,
        @Json(name = "current_location") val currentLocation: String? = null,
        @Json(name = "current_pincode") val currentPincode: String? = null,
        @Json(name = "registration_partner") val registrationPartner: String? = null,
        @Json(name = "patients") val patients: List<Patient>? = null
) {

    // Builds a customer without registration partner and patients.
    constructor(
            id: Long = 0,
            prefix: String? = null,
            name: String? = null,
            defaultLocation: String = "Delhi",
            gender: String? = null,
            mobile: String,
            landLine: String? = null,
            email: String? = null,
            userName: String? = null,
            languagePreference: String? = Language.EN.name,
            referenceCode: String? = null,
            referralCode: String? = null,
            walletId: Long? = null,
            referralUrl: String? = null,
            referredCount: Long? = null,
            walletAmount: Long? = null,
            source: String? = "ANDROID",
            profileImageUrl: String? = null,
            profileImageId: Long? = null,
            currentLocation: String? = null,
            currentPincode: String? = null
    ) : this(id, prefix, name, defaultLocation, gender, mobile, landLine, email, userName, languagePreference,
            referenceCode, referralCode, walletId, referralUrl, referredCount, walletAmount, source,
            profileImageUrl, profileImageId, currentLocation, currentPincode, null, null)

    // Registration methods, nested in Customer; no property of Customer holds one of these values,
    // so they are never stored in the row.
    enum class RegistrationType {
        OTP, TRUECALLER
    }
}
