package com.galvino.launch.data.persistence

import com.squareup.moshi.Json as e_2

data class ShippingAddress(
    @e_2(name = "id") val id: Long,
    @e_2(name = "customer_id") val customerId: Long,
    @e_2(name = "full_name") val fullName: String?,
    @e_2(name = "street1") val street1: String?,
    @e_2(name = "street2") val street2: String?,
    @e_2(name = "locality") val locality: String?,
    @e_2(name = "city") val city: String?,
    @e_2(name = "state") val state: String?,
    @e_2(name = "pincode") val pincode: Long,
    @e_2(name = "country") val country: String? = "INDIA",
    @e_2(name = "mobile") val mobile: String,
    @e_2(name = "is_verified") val isVerified: Boolean? = false,
    @e_2(name = "created_at") val createdAt: Long,
    @e_2(name = "updated_at") val updatedAt: Long,
    @e_2(name = "email") val email: String? = null
) {
    // Multi-line postal form of the address, ending with the mobile number
    override fun toString(): String = buildString {
        // Without a locality, street2 is left out even when set, and street1 stands alone on the
        // first line.
        if(locality == null)
            append(street1)
        else
            if(street2 == null)
                // Locality goes on its own line, then street1; street2 shares street1's line after
                // a tab.
                append("$locality\n$street1")
            else
                append("$locality\n$street1\t$street2")
        // Pincode is a Long, so city Pune and pincode 411001 give "Pune - 411001".
        append("\n$city - $pincode")
        append("\n$state, $country")
        append("\n$mobile")
    }
}
