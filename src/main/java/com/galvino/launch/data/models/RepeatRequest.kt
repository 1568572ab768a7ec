/*
 * Request body that Moshi serializes as a single "repeat_day" integer.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class RepeatRequest(@Json(name = "repeat_day") val repeatDay: Int)
