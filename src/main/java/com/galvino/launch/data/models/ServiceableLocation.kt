package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

data class ServiceableLocation(
    @e_2(name = "id")
    val id: Int,
    @e_2(name = "group")
    val group: String,
    @e_2(name = "facility_code")
    val facilityCode: Int,
    @e_2(name = "location")
    val location: String,
    @e_2(name = "state")
    val state: String,
    @e_2(name = "popular")
    val popular : Boolean
){
    companion object{

        /**
         * Built-in list of three locations. Delhi-NCR and Uttar Pradesh share facility code 101,
         * so facilityCode alone does not identify a location.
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
