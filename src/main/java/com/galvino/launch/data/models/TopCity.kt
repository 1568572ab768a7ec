package com.galvino.launch.data.models

import com.squareup.moshi.Json

/**The top cities model class with city, pin-code.
 * @property city name of the city
 * @property pincode pincode of the city
 */
data class TopCity(
    @Json(name = "city") val city: String,

    @Json(name = "pincode") val pincode: String
)
