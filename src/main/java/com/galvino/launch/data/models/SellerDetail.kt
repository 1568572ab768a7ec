package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * Only retailFaciltyName may be null; both facility ids are required.
 */
data class SellerDetail(
    @e_2(name = "wholesale_facility_id")
    val wholesaleFacilityId: Long,
    @e_2(name = "wholesale_facilty_name")
    val wholesaleFaciltyName: String,
    @e_2(name = "retail_facility_id")
    val retailFacilityId: Long,
    @e_2(name = "retail_facilty_name")
    val retailFaciltyName: String?
)
