package com.galvino.launch.data.models

import com.squareup.moshi.Json as ColumnName

/**
 * Every field except valid_to_buy must be given and none accepts null. Omitting valid_to_buy makes
 * it true.
 */
data class payload(

    @ColumnName(name = "id")
    val id: Int,

    @ColumnName(name = "membership_type")
    val membership_type: String,

    @ColumnName(name = "membership_code")
    val membership_code: String,

    @ColumnName(name = "sku")
    val sku: String,

    @ColumnName(name = "name")
    val name: String,

    @ColumnName(name = "description")
    val description: String,

    @ColumnName(name = "color")
    val color: String,

    @ColumnName(name = "mrp")
    val mrp: Int,

    @ColumnName(name = "selling_price")
    val selling_price: Int,

    @ColumnName(name = "discount_percentage")
    val discount_percentage: Int,

    @ColumnName(name = "valid_for")
    val valid_for: Int,

    @ColumnName(name = "valid_for_renewal")
    val valid_for_renewal: Boolean,

    @ColumnName(name = "expiry_days")
    val expiry_days: Int,

    @ColumnName(name = "expired")
    val expired: Boolean,

    @ColumnName(name = "images")
    val images: List<images>,

    @ColumnName(name = "membership_active")
    val membership_active: Boolean,

    @ColumnName(name = "valid_to_buy")
    val valid_to_buy: Boolean = true)
