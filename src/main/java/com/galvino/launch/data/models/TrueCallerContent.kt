/*
 * Moshi-mapped content pairing access data with a customer, which may be absent.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json
import com.galvino.launch.data.persistence.Customer

data class TrueCallerContent(
    @Json(name = "access_data") val accessData: AccessData,
    @Json(name = "customer") val customer : Customer?
)
