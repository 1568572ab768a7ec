/*
 * Moshi-decoded wholesale and retail facility ids and names, each mapped by @Json to its JSON key;
 * only the retail name may be null.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class SellerDetail(
    @Json(name = "wholesale_facility_id")
    val wholesaleFacilityId: Long,
    @Json(name = "wholesale_facilty_name")
    val wholesaleFaciltyName: String,
    @Json(name = "retail_facility_id")
    val retailFacilityId: Long,
    @Json(name = "retail_facilty_name")
    val retailFaciltyName: String?
)
