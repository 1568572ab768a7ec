/*
 * Moshi model naming a payment gateway and carrying its GatewayData.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class RazorPay(
    @Json(name = "gateway_name")
    val gatewayName: String,
    @Json(name = "gateway_data")
    val gatewayData: GatewayData
)
