/*
 * Carries one customer's shipping address, with each property bound by a Moshi annotation to its
 * JSON field name, and renders it as a multi-line postal block for display.
 */
package com.galvino.launch.data.persistence

import com.squareup.moshi.Json

data class ShippingAddress(
    @Json(name = "id") val id: Long,
    @Json(name = "customer_id") val customerId: Long,
    @Json(name = "full_name") val fullName: String?,
    @Json(name = "street1") val street1: String?,
    @Json(name = "street2") val street2: String?,
    @Json(name = "locality") val locality: String?,
    @Json(name = "city") val city: String?,
    @Json(name = "state") val state: String?,
    @Json(name = "pincode") val pincode: Long,
    @Json(name = "country") val country: String? = "INDIA",
    @Json(name = "mobile") val mobile: String,
    @Json(name = "is_verified") val isVerified: Boolean? = false,
    @Json(name = "created_at") val createdAt: Long,
    @Json(name = "updated_at") val updatedAt: Long,
    @Json(name = "email") val email: String? = null
) {
    // Multi-line postal form of the address, ending with the mobile number
    override fun toString(): String = buildString {
        // With no locality, street1 alone opens the block and street2 is left out; otherwise
        // locality comes first, and street2, if present, follows street1 after a tab.
        if(locality == null)
            append(street1)
        else
            if(street2 == null)
                append("$locality\n$street1")
            else
                append("$locality\n$street1\t$street2")
        append("\n$city - $pincode")
        append("\n$state, $country")
        append("\n$mobile")
    }
}
