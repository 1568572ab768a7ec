/*
 * Moshi maps the JSON envelope whose payload is the list of payment channels.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class PaymentChannelsResponse(
	@Json(name = "payload")val payload:List<PaymentChannels>,
	@Json(name = "timestamp")val timestamp:Long
)
