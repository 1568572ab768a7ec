package com.galvino.launch.data.persistence

import com.squareup.moshi.Json as ColumnName

data class OrderShippingAddress(
        @ColumnName(name = "id")
        val id: Long,

        @ColumnName(name = "customer_id")
        val customerId: Long,

        @ColumnName(name = "full_name")
        val fullName: String?,

        @ColumnName(name = "street1")
        val street1: String?,

        @ColumnName(name = "city")
        val city: String?,

        @ColumnName(name = "state")
        val state: String?,

        @ColumnName(name = "pincode")
        val pincode: Long,

        @ColumnName(name = "country")
        val country: String?,

        @ColumnName(name = "mobile")
        val mobile: String,

        @ColumnName(name = "street2")
        val street2: String?,

        @ColumnName(name = "locality")
        val locality: String?,

        @ColumnName(name = "is_verified")
        val isVerified: Boolean? = false

) {

    /**
     * Builds a multi-line label: the street line(s), then "city - pincode", then "state, country",
     * then the mobile number.
     */
    override fun toString(): String {
        // street2 appears only when locality is set; locality goes on its own line above the
        // streets, which are joined by a tab.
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
