/*
 * Moshi model that reads the "display_repeat_day" JSON field as a Long.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class RepeatInDay(@Json(name = "display_repeat_day") val displayRepeatDay: Long)
