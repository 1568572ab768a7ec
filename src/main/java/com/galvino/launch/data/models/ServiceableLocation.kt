/*
 * Moshi-mapped serviceable location entry, plus a built-in default list wrapped in
 * ServiceableLocationWrapper.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class ServiceableLocation(
    @Json(name = "id")
    val id: Int,
    @Json(name = "group")
    val group: String,
    @Json(name = "facility_code")
    val facilityCode: Int,
    @Json(name = "location")
    val location: String,
    @Json(name = "state")
    val state: String,
    @Json(name = "popular")
    val popular : Boolean
){
    companion object{

        /**
         * Three APP-group locations, none popular; Delhi-NCR and Uttar Pradesh share facility code
         * 101, while Rajasthan uses 100.
         */
        val default = ServiceableLocationWrapper(
            listOf(
                ServiceableLocation(3,"APP",101,"Delhi-NCR","Delhi",false),
                ServiceableLocation(4,"APP",100,"Rajasthan","Rajasthan",false),
                ServiceableLocation(5,"APP",101,"Uttar Pradesh","Uttar Pradesh",false),
            )
        )

    }
}
