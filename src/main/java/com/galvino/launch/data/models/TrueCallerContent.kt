package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2
import com.galvino.launch.data.persistence.Customer

/**
 * customer is nullable, so callers must handle content without a customer.
 */
data class TrueCallerContent(
    @e_2(name = "access_data") val accessData: AccessData,
    @e_2(name = "customer") val customer : Customer?
)
