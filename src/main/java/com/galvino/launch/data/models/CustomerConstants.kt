/*
 * Holds customer-app settings that Moshi decodes from JSON. Each @Json name gives the exact key
 * that is read, including the upper-case SMS keys and the snake_case keys. The class is a plain
 * value holder with no logic, so callers simply read its properties after decoding.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

/**
 * The numeric types differ by field: percentages, build and credit amounts are Long, the charge
 * and cashback cap are Float, and the undelivered cashback is Int. Only the three enabled flags
 * and the constants list have defaults, false or empty.
 */
data class CustomerConstants(
    @Json(name = "order_discount_percentage") val orderDiscountPercentage: Long,
    @Json(name = "min_support_build") val minSupportBuild: Long,
    @Json(name = "invitee_credit_amount") val inviteeCreditAmount: Long,
    @Json(name = "inviter_credit_amount") val inviterCreditAmount: Long,
    @Json(name = "conversion_rate") val conversionRate: Long,
    @Json(name = "discount_percentage_applied") val discountPercentageApplied: Float,
    @Json(name = "express_delivery_charge") val expressDeliveryCharge: Float,
    @Json(name = "express_lcassured_undelivered_cashback") val expressLCAssuredUndeliveredCashBack: Int,
    @Json(name = "maximum_express_lcassured_cashback") val maximumExpressLCAssuredCashBack: Float,
    @Json(name = "urgent_delivery_assured_reason") val urgentDeliveryAssuredReason: Map<String, String>,
    @Json(name = "appsfyler_enabled") val appFlyerEnabled : Boolean = false,
    @Json(name = "freshchat_enabled") val freshChatEnabled : Boolean = false,
    @Json(name = "web_engage_enabled") val webEngageEnabled : Boolean = false,
    @Json(name = "appsflyer_constants") val appsFlyerConstants : List<String> = emptyList(),
    @Json(name = "CONSUMER_APP_SMS") val consumerAppSMS: String,
    @Json(name = "LIFECARE_HEALTH_CONSUMER_APP_SMS") val lifecareHealthAppSms: String
)
