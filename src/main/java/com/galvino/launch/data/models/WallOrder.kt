/*
 * Holds one order decoded by Moshi from JSON whose snake_case keys map to the constructor
 * parameters. The raw state and status strings are kept as received and combined on each read into
 * lookups against the maps in Order. Those lookups give a display state, a string resource and
 * whether a payment option applies.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json
import com.galvino.launch.R
import com.galvino.launch.data.persistence.Order

data class WallOrder(
    @Json(name = "id") val id: Long,
    @Json(name = "display_order_id") val displayOrderId: String,
    @Json(name = "status") val _status: String,
    @Json(name = "state") val _state: String,
    @Json(name = "customer_id") val customerId: Long,
    @Json(name = "patient_id") val patientId: Long,
    @Json(name = "order_type") val orderType: String,
    @Json(name = "source") val source: String,
    @Json(name = "total_sale_price") val totalSalePrice: Double,
    @Json(name = "total_payable_amount") val totalPayableAmount: Double,
    @Json(name = "total_mrp") val totalMrp: Double,
    @Json(name = "total_tax_amount") val totalTaxAmount: Double,
    @Json(name = "coupon_discount") val couponDiscount: Double,
    @Json(name = "coupon_code") val couponCode: String?,
    @Json(name = "repeat_day") val repeatDay: Int,
    @Json(name = "promised_delivery_days") val promisedDeliveryDays: Int,
    @Json(name = "created_at") val createdAt: Long,
    @Json(name = "updated_at") val updatedAt: Long,
    @Json(name = "created_by") val createdBy: String?,
    @Json(name = "updated_by") val updatedBy: String?,
    @Json(name = "comment") val comment: String? = "",
    @Json(name = "redeemed_care_points") val redeemedCarePoints: Long,
    @Json(name = "total_discount") val totalDiscount: Double,
    @Json(name = "discount") val discount: Double,
    @Json(name = "prescription_provided") val prescriptionProvided: Boolean,
    @Json(name = "repeat") val repeat: Boolean,
    @Json(name = "payment_method") val paymentMethod: PaymentMethod?,
    @Json(name = "delivery_option") val deliveryOption: String? = DeliveryOption.NORMAL.name,
    @Json(name = "service_type") val serviceType: String? = ServiceType.NORMAL.name,
    @Json(name = "category") val category: String,
) {

    // Recomputed on every read: the key joins _state and _status with a hyphen, so "A" and "B"
    // look up "A-B". A pair missing from STATE_MAP gives null.
    val state: Order.State? get() = Order.STATE_MAP["$_state-$_status"]
    // A null or unmapped state falls back to the processing string instead of failing.
    val stateStringRes get() = Order.STATE_STRING_RES_MAP[state] ?: R.string.processing
    // Checks only the raw _status against the two enum names, so it holds whatever _state is and
    // whether or not the pair maps.
    val showPaymentOption get() = _status == Order.State.PAYMENT_PENDING.name || _status == Order.State.PAYMENT_FAILED.name

    // Uses the same joined key against the lab map, so an order may resolve in both maps, either
    // one or neither.
    val labState: Order.LabState? get() = Order.LAB_STATE_MAP["$_state-$_status"]
    // An unmapped lab state shows as confirmed, unlike the processing fallback above.
    val labStateStringRes get() = Order.LAB_STATE_STRING_RES_MAP[labState] ?: R.string.confirmed
}
