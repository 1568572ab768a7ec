package com.galvino.launch.data.persistence

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import com.squareup.moshi.Json as e_2
import com.galvino.launch.data.models.Language

@Entity
data class Customer constructor(
        @PrimaryKey @e_2(name = "id") val id: Long = 0,
        @e_2(name = "prefix") val prefix: String? = null,
        @e_2(name = "full_name") val name: String? = null,
        @e_2(name = "default_location") val defaultLocation: String = "Delhi",
        @e_2(name = "gender") val gender: String? = null,
        @e_2(name = "mobile") val mobile: String,
        @e_2(name = "landline") val landLine: String? = null,
        @e_2(name = "email") val email: String? = null,
        @e_2(name = "user_name") val userName: String? = null,
        @e_2(name = "language_preference") val languagePreference: String? = Language.EN.name,
        @e_2(name = "reference_code") val referenceCode: String? = null,
        @e_2(name = "referral_code") val referralCode: String? = null,
        @e_2(name = "wallet_id") val walletId: Long? = null,
        @e_2(name = "referral_url") val referralUrl: String? = null,
        @e_2(name = "referred_count") val referredCount: Long? = null,
        @e_2(name = "wallet_amount") val walletAmount: Long? = null,
        @e_2(name = "source") val source: String? = "ANDROID",
        @e_2(name = "profile_image_url") val profileImageUrl: String? = null,
        @e_2(name = "profile_image_id") val profileImageId: Long? = null,
        @e_2(name = "current_location") val currentLocation: String? = null,
        @e_2(name = "current_pincode") val currentPincode: String? = null,
        @e_2(name = "registration_partner") val registrationPartner: String? = null,
        @e_2(name = "patients") val patients: List<Patient>? = null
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

    enum class RegistrationType {
        OTP, TRUECALLER
    }
}
