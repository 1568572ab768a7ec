/*
 * Holds one order shipping address mapped from JSON by Moshi's @Json keys and renders it as a
 * multi-line label.
 */
package com.galvino.launch.data.persistence

import com.squareup.moshi.Json

data class OrderShippingAddress(
        @Json(name = "id")
        val id: Long,

        @Json(name = "customer_id")
        val customerId: Long,

        @Json(name = "full_name")
        val fullName: String?,

        @Json(name = "street1")
        val street1: String?,

        @Json(name = "city")
        val city: String?,

        @Json(name = "state")
        val state: String?,

        @Json(name = "pincode")
        val pincode: Long,

        @Json(name = "country")
        val country: String?,

        @Json(name = "mobile")
        val mobile: String,

        @Json(name = "street2")
        val street2: String?,

        @Json(name = "locality")
        val locality: String?,

        @Json(name = "is_verified")
        val isVerified: Boolean? = false

) {

    override fun toString(): String {
        // With locality "Sector 5" and street2 "Flat 2" the label opens "Sector 5", newline,
        // street1, tab, "Flat 2"; street2 appears only when locality is set, and id, fullName and
        // isVerified never appear in the label.
        val recipient = if (locality != null && street2 != null) {
            "$locality\n$street1\t$street2"
        } else if (locality != null) {
            "$locality\n${street1}"
        } else {
            street1
        }
        return "${recipient}\n$city - $pincode\n${state}, $country\n${mobile}"
    }
}
