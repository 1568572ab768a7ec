/*
 * Holds the full detail of one order, either read from JSON whose keys are given by the Moshi
 * @Json names or assembled from a stored Order and its related records by from. The raw _state and
 * _status strings are joined into one key that the derived getters look up in Order's maps. Each
 * lookup gives an order state or a lab state together with a string resource, and each has a
 * fallback for keys the maps do not contain. The cancel-reason flags and the LFCancelReason text
 * read the same four optional change-reason fields, so they always agree with each other.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

import com.galvino.launch.R
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.data.persistence.OrderItem
import com.galvino.launch.data.persistence.OrderShippingAddress
import com.galvino.launch.data.persistence.Patient
import com.galvino.launch.data.persistence.Prescription

/**
 * Most amounts, flags and delivery or service types have Kotlin defaults. Ids, timestamps, the
 * Double totals, paymentMethod, reportHardCopyRequired and category have none, so every Kotlin
 * construction must pass them. Several nullable strings also have no default and must be passed
 * explicitly, even as null.
 */
data class OrderDetail(
    @Json(name = "id")
    val id: Long,
    @Json(name = "status")
    val _status: String,
    @Json(name = "state")
    val _state: String,
    @Json(name = "source")
    val source: String?,
    @Json(name = "comment")
    val comment: String?,
    @Json(name = "display_order_id")
    val displayOrderId: String?,
    @Json(name = "order_type")
    val orderType: String?,
    @Json(name = "customer_id")
    val customerId: Long,
    @Json(name = "patient")
    val patient: Patient?,
    @Json(name = "shipping_address")
    val shippingAddress: OrderShippingAddress?,
    @Json(name = "order_items")
    val orderItems: List<OrderItem>? = emptyList(),
    @Json(name = "order_prescriptions")
    val orderPrescriptions: List<Prescription>?,
    @Json(name = "promised_delivery_date")
    val promisedDeliveryDate: Long,
    @Json(name = "created_at")
    val createdAt: Long,
    @Json(name = "shipping_address_id")
    val shippingAddressId: Long,
    @Json(name = "total_sale_price")
    val totalSalePrice: Double,
    @Json(name = "total_mrp")
    val totalMrp: Double,
    @Json(name = "total_tax_amount")
    val totalTaxAmount: Double,
    @Json(name = "discount")
    val discount: Double,
    @Json(name = "coupon_discount")
    val couponDiscount: Double,
    @Json(name = "coupon_description")
    val couponDescription: String?,
    @Json(name = "short_coupon_description")
    val shortCouponDescription: String?,
    @Json(name = "coupon_code")
    val couponCode: String?,
    @Json(name = "redeemed_care_points")
    val redeemedCarePoints: Long,
    @Json(name = "shipping_charge")
    val shippingCharge: Float = 0f,
    @Json(name = "updated_at")
    val updatedAt: Long,
    @Json(name = "is_uploaded")
    val isUploaded: Boolean? = false,
    @Json(name = "delivery_option")
    val deliveryOption: String? = DeliveryOption.NORMAL.name,
    @Json(name = "service_type")
    val serviceType: String? = ServiceType.NORMAL.name,
    @Json(name = "urgent_delivery_charge")
    val urgentDeliveryCharge: Float? = 0f,
    @Json(name = "redeemed_cash")
    val redeemedCash: Float? = 0f,
    @Json(name = "delivery_option_change_reason")
    val deliveryOptionChangeReason: String?,
    @Json(name = "service_type_change_reason")
    val serviceTypeChangeReason: String?,
    @Json(name = "doctor_callback")
    val doctorCallback: Boolean = false,
    @Json(name = "manual_delivery_option_change_reason")
    val manualDeliveryOptionChangeReason: String?,
    @Json(name = "manual_service_type_change_reason")
    val manualServiceTypeChangeReason: String?,
    @Json(name = "seller_name")
    val sellerName: String?,
    @Json(name = "payment_method")
    val paymentMethod: PaymentMethod,
    @Json(name = "total_payable_amount")
    val totalPayableAmount: Float = 0.0f,
    @Json(name = "payment_confirmation_time")
    val paymentConfirmationTime: Int?,
    @Json(name = "payment_cancellation_time")
    val paymentCancellationTime: Int?,
    @Json(name = "customer_care_number")
    val customerCareNumber: String?,
    @Json(name = "gateway_amount")
    val gatewayAmount: Float = 0f,
    @Json(name = "remaining_payable_amount")
    val remainingPayableAmount: Float = 0f,
    @Json(name = "is_tele_consult")
    val isTeleConsult: Boolean = false,
    @Json(name = "appointment_date")
    val appointmentDate: Long?,
    @Json(name = "appointment_slot")
    val appointmentSlot: String?,
    @Json(name = "report_hard_copy_required")
    val reportHardCopyRequired: Boolean,
    @Json(name = "report_delivery_charge")
    val reportDeliveryCharge: Float?,
    @Json(name = "estimate_min_delivery_day")
    val estimateMinDeliveryDay: Int?,
    @Json(name = "estimate_max_delivery_day")
    val estimateMaxDeliveryDay: Int?,
    @Json(name = "effective_total_discount")
    val effective_total_discount: Float = 0f,
    @Json(name = "coupon_cashback")
    val coupon_cashback: Float = 0f,
    @Json(name = "redeemable_coupon_cashback")
    val redeemable_coupon_cashback: Float = 0f,
    @Json(name = "effective_total_discount_percentage")
    val effective_total_discount_percentage: Float = 0f,
    @Json(name = "category")
    val category: String
) {
    // Uses the state getter declared below; since both are getters, declaration order does not
    // matter. When the combined key has no entry in STATE_MAP, state is null, and the lookup falls
    // back to R.string.processing.
    val stateStringRes get() = Order.STATE_STRING_RES_MAP[state] ?: R.string.processing
    // Joins the two raw fields with a hyphen, so _state "open" and _status "PAYMENT_PENDING" look
    // up the key "open-PAYMENT_PENDING". A key that is not in the map yields null.
    val state get() = Order.STATE_MAP["$_state-$_status"] as Order.State?
    val labStateStringRes get() = Order.LAB_STATE_STRING_RES_MAP[labState] ?: R.string.confirmed
    // Uses the same hyphenated key as state, but looks it up in the lab map. An unknown key makes
    // labState null, so the label above falls back to R.string.confirmed rather than processing.
    val labState get() = Order.LAB_STATE_MAP["$_state-$_status"] as Order.LabState?


    val showPaymentOption: Boolean
        get() = _status == Order.State.PAYMENT_PENDING.name || _status == Order.State.PAYMENT_FAILED.name

    // isNullOrEmpty treats null and "" alike, so a reason only counts when it has at least one
    // character. Either the automatic or the manual delivery-option reason is enough.
    val showUrgentCancelReason: Boolean
        get() = deliveryOptionChangeReason.isNullOrEmpty().not() || manualDeliveryOptionChangeReason.isNullOrEmpty().not()

    // Follows the same rule as the delivery-option flag, applied to the automatic and manual
    // service-type reasons.
    val showLFAssuredCancelReason: Boolean
        get() = serviceTypeChangeReason.isNullOrEmpty().not() || manualServiceTypeChangeReason.isNullOrEmpty().not()

    // This is true exactly when at least one of the four reasons is non-empty, which is also
    // exactly when LFCancelReason returns non-empty text.
    fun showLFCancelReason(): Boolean = showUrgentCancelReason || showLFAssuredCancelReason

    // First non-empty change reason, or an empty string when there is none
    val LFCancelReason: String
        get() {

            // The branches are tried in a fixed priority order: automatic delivery, automatic
            // service, manual delivery, manual service. For example, with
            // deliveryOptionChangeReason null, serviceTypeChangeReason "x" and the manual delivery
            // reason "y", the result is "x".
            return when {
                // The guard has already excluded null, so the elvis fallback here never supplies
                // the "". It only gives the branch a non-null String type.
                deliveryOptionChangeReason.isNullOrEmpty().not() -> deliveryOptionChangeReason ?: ""
                serviceTypeChangeReason.isNullOrEmpty().not() -> serviceTypeChangeReason ?: ""
                manualDeliveryOptionChangeReason.isNullOrEmpty().not() -> manualDeliveryOptionChangeReason ?: ""
                manualServiceTypeChangeReason.isNullOrEmpty().not() -> manualServiceTypeChangeReason ?: ""
                else -> ""
            }
        }

    // from is the only factory shown. It turns locally stored rows into the same model that the
    // JSON path produces.
    companion object {
        /**
         * Both coupon descriptions and both automatic change reasons are set to "", and
         * shippingCharge and urgentDeliveryCharge are set to 0f. A detail built here therefore
         * shows cancel reasons only from the manual fields, which LFCancelReason reaches after the
         * two empty automatic reasons. A null paymentMethod on the order becomes COD. A non-null
         * name that matches no PaymentMethod constant makes Enum.valueOf throw
         * IllegalArgumentException.
         */
        fun from(
            order: Order,
            patient: Patient,
            orderShippingAddress: OrderShippingAddress,
            prescription: List<Prescription>,
            orderItems: List<OrderItem>
        ) = OrderDetail(
            id = order.id,
            _status = order._status,
            _state = order._state,
            source = order.source,
            comment = order.comment,
            displayOrderId = order.displayOrderId,
            orderType = order.orderType,
            customerId = order.customerId,
            patient = patient,
            shippingAddress = orderShippingAddress,
            orderItems = orderItems,
            orderPrescriptions = prescription,
            promisedDeliveryDate = order.promisedDeliveryDate,
            createdAt = order.createdAt,
            shippingAddressId = order.shippingAddressId,
            totalSalePrice = order.totalSalePrice,
            totalMrp = order.totalMrp,
            totalTaxAmount = order.totalTaxAmount,
            discount = order.discount,
            couponDiscount = order.couponDiscount,
            couponDescription = "",
            shortCouponDescription = "",
            couponCode = order.couponCode,
            redeemedCarePoints = order.redeemedCarePoints,
            shippingCharge = 0f,
            updatedAt = order.updatedAt,
            isUploaded = order.isUploaded,
            deliveryOption = order.deliveryOption,
            serviceType = order.serviceType,
            urgentDeliveryCharge = 0f,
            redeemedCash = order.redeemedCash,
            deliveryOptionChangeReason = "",
            serviceTypeChangeReason = "",
            doctorCallback = order.doctorCallback,
            manualDeliveryOptionChangeReason = order.manualDeliveryOptionChangeReason,
            manualServiceTypeChangeReason = order.manualServiceTypeChangeReason,
            sellerName = order.sellerName,
            paymentMethod = PaymentMethod.valueOf(order.paymentMethod ?: PaymentMethod.COD.name),
            totalPayableAmount = order.totalPayableAmount,
            paymentConfirmationTime = order.paymentConfirmationTime,
            paymentCancellationTime = order.paymentCancellationTime,
            customerCareNumber = order.customerCareNumber,
            gatewayAmount = order.gatewayAmount,
            remainingPayableAmount = order.remainingPayableAmount,
            isTeleConsult = order.isTeleConsult,
            appointmentDate = order.appointmentDate,
            appointmentSlot = order.appointmentSlot,
            reportHardCopyRequired = order.reportHardCopyRequired,
            reportDeliveryCharge = order.reportDeliveryCharge,
            category = order.category,
            estimateMinDeliveryDay = order.estimateMinDeliveryDay,
            effective_total_discount = order.effective_total_discount,
            coupon_cashback = order.coupon_cashback,
            redeemable_coupon_cashback = order.redeemable_coupon_cashback,
            effective_total_discount_percentage = order.effective_total_discount_percentage,
            estimateMaxDeliveryDay = order.estimateMaxDeliveryDay
        )
    }
}
