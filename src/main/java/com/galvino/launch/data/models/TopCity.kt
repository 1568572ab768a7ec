package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**The top cities model class with city, pin-code.
 * @property city name of the city
 * @property pincode pincode of the city
 */
data class TopCity(
    @e_2(name = "city") val city: String,

    @e_2(name = "pincode") val pincode: String
)
