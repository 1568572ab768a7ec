package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2
import com.galvino.launch.R
import com.galvino.launch.data.persistence.Order

/**
 * Defaults for comment, deliveryOption and serviceType apply only when the argument is omitted; an
 * explicit null stays null.
 */
data class WallOrder(
    @e_2(name = "id") val id: Long,
    @e_2(name = "display_order_id") val displayOrderId: String,
    @e_2(name = "status") val _status: String,
    @e_2(name = "state") val _state: String,
    @e_2(name = "customer_id") val customerId: Long,
    @e_2(name = "patient_id") val patientId: Long,
    @e_2(name = "order_type") val orderType: String,
    @e_2(name = "source") val source: String,
    @e_2(name = "total_sale_price") val totalSalePrice: Double,
    @e_2(name = "total_payable_amount") val totalPayableAmount: Double,
    @e_2(name = "total_mrp") val totalMrp: Double,
    @e_2(name = "total_tax_amount") val totalTaxAmount: Double,
    @e_2(name = "coupon_discount") val couponDiscount: Double,
    @e_2(name = "coupon_code") val couponCode: String?,
    @e_2(name = "repeat_day") val repeatDay: Int,
    @e_2(name = "promised_delivery_days") val promisedDeliveryDays: Int,
    @e_2(name = "created_at") val createdAt: Long,
    @e_2(name = "updated_at") val updatedAt: Long,
    @e_2(name = "created_by") val createdBy: String?,
    @e_2(name = "updated_by") val updatedBy: String?,
    @e_2(name = "comment") val comment: String? = "",
    @e_2(name = "redeemed_care_points") val redeemedCarePoints: Long,
    @e_2(name = "total_discount") val totalDiscount: Double,
    @e_2(name = "discount") val discount: Double,
    @e_2(name = "prescription_provided") val prescriptionProvided: Boolean,
    @e_2(name = "repeat") val repeat: Boolean,
    @e_2(name = "payment_method") val paymentMethod: PaymentMethod?,
    @e_2(name = "delivery_option") val deliveryOption: String? = DeliveryOption.NORMAL.name,
    @e_2(name = "service_type") val serviceType: String? = ServiceType.NORMAL.name,
    @e_2(name = "category") val category: String,
) {

    // Keyed by state and status joined by a hyphen, so "A" and "B" look up "A-B"; an unmapped pair
    // gives null.
    val state: Order.State? get() = Order.STATE_MAP["$_state-$_status"]
    // A null or unmapped state falls back to the processing string.
    val stateStringRes get() = Order.STATE_STRING_RES_MAP[state] ?: R.string.processing
    // Checks status alone, whatever the state.
    val showPaymentOption get() = _status == Order.State.PAYMENT_PENDING.name || _status == Order.State.PAYMENT_FAILED.name

    // Uses the same combined key as state, looked up in the lab map.
    val labState: Order.LabState? get() = Order.LAB_STATE_MAP["$_state-$_status"]
    val labStateStringRes get() = Order.LAB_STATE_STRING_RES_MAP[labState] ?: R.string.confirmed
}
