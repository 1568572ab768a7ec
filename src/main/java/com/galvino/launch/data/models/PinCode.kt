/*
 * Moshi-mapped pincode details: state, city and delivery day, plus service availability flags and
 * a report delivery charge.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

/**
 * Only deliveryDay among the numeric and flag fields has no default; the three flags default to
 * false and the charge to 0.
 */
data class PinCode(
    @Json(name = "pincode") val pincode: String,
    @Json(name = "state") val state: String,
    @Json(name = "city") val city: String,
    @Json(name = "delivery_day") val deliveryDay: Int,
    @Json(name = "is_lc_assured_available") val isLCAssuredAvailable: Boolean = false,
    @Json(name = "is_urgent_dl_available") val isUrgentDLAvailable: Boolean = false,
    @Json(name = "report_delivery_charge") val reportDeliveryCharge: Int = 0,
    @Json(name = "is_report_hard_copy_available") val isReportHardCopyAvailable: Boolean = false
)
