package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

data class CarePointsAmount(
    @e_2(name = "bonus") val bonus: Long
)
