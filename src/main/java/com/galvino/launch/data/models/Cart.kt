package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.data.persistence.ShippingAddress

data class Cart(

    @e_2(name = "uid")
    val id: String,

    @e_2(name = "customer_id")
    val customerId: Long? = null,

    @e_2(name = "patient_id")
    val patientId: Long? = null,

    @e_2(name = "shipping_address_id")
    val shippingAddressId: Long? = null,

    @e_2(name = "shipping_address")
    val shippingAddress: ShippingAddress? = null,

    @e_2(name = "cart_items")
    val item: List<CartItem>? = emptyList(),

    @e_2(name = "cart_prescriptions")
    val prescriptions: List<CartPrescription>? = emptyList(),

    @e_2(name = "source")
    val source: String = "ANDROID",

    @e_2(name = "type")
    val type: Order.Type = Order.Type.NORMAL,

    @e_2(name = "source_type")
    val sourceType: String?,

    @e_2(name = "comment")
    val comment: String? = "",

    @e_2(name = "total_mrp")
    val totalMrp: Float = 0f,

    @e_2(name = "total_sale_price")
    val totalSalePrice: Float = 0f,

    @e_2(name = "discount")
    val discount: Float = 0f,

    @e_2(name = "shipping_fee")
    val shippingFee: Float? = 0f,

    @e_2(name = "min_mrp_shipping_fee")
    val minMrpShippingFee: Float? = 0f,

    @e_2(name = "coupon_code")
    val couponCode: String? = null,

    @e_2(name = "coupon_description")
    val couponDescription: String? = null,

    @e_2(name = "short_coupon_description")
    val shortCouponDescription: String? = null,

    @e_2(name = "coupon_discount")
    val couponDiscount: Float? = null,

    @e_2(name = "coupon_auto_applied")
    val couponAutoApplied: Boolean? = false,

    @e_2(name = "redeemable_care_points")
    val redeemableCarePoints: Long? = null,

    @e_2(name = "redeemed_care_points")
    val redeemedCarePoints: Long? = null,

    @e_2(name = "redeemed_cash")
    val redeemedCash: Float? = 0f,

    @e_2(name = "available_care_points")
    val availableCarePoints: Float? = null,

    @e_2(name = "estimate_delivery_date")
    val estimateDeliveryDate: Long?,

    @e_2(name = "patient_first_name")
    val patientFirstName: String?,

    @e_2(name = "patient_last_name")
    val patientLastName: String?,

    @e_2(name = "doctor_callback")
    val doctorCallback: Boolean = false,

    @e_2(name = "refill_days")
    val refillDays: Int?,

    @e_2(name = "color")
    val color: String? = "#7cb342",

    @e_2(name = "available_delivery_option")
    val availableDeliveryOption: List<String> = emptyList(),

    @e_2(name = "service_type")
    val serviceType: String = ServiceType.NORMAL.name,

    @e_2(name = "delivery_option")
    val deliveryOption: String = DeliveryOption.NORMAL.name,

    @e_2(name = "urgent_delivery_charge")
    val urgentDeliveryCharge: Float? = 0f,

    @e_2(name = "preferred_service_type")
    val preferredServiceType: String = ServiceType.NORMAL.name,

    @e_2(name = "preferred_delivery_option")
    val preferredDeliveryOption: String = DeliveryOption.NORMAL.name,

    @e_2(name = "available_cash")
    val availableCash: Float? = 0f,

    @e_2(name = "redeemable_cash")
    val redeemableCash: Float? = 0f,

    @e_2(name = "seller_detail")
    val sellerDetail: SellerDetail?,

    @e_2(name = "excessive_ordered_quantity")
    val excessiveOrderedQuantity: Boolean?,

    @e_2(name = "total_payable_amount")
    val totalPayableAmount: Float = 0f,

    @e_2(name = "effective_total_discount")
    val effective_total_discount: Float = 0f,

    @e_2(name = "coupon_cashback")
    val coupon_cashback: Float = 0f,

    @e_2(name = "redeemable_coupon_cashback")
    val redeemable_coupon_cashback: Float = 0f,

    @e_2(name = "effective_total_discount_percentage")
    val effective_total_discount_percentage: Float = 0f,

    @e_2(name = "payment_channels")
    val paymentChannels: List<PaymentChannels>?,

    @e_2(name = "created_at")
    val createdAt: Long,

    @e_2(name = "valid_to_buy")
    val valid_to_buy: Boolean?,

    @e_2(name = "updated_at")
    val updatedAt: Long,

    @e_2(name = "appointment_date")
    val appointmentDate: Long?,

    @e_2(name = "appointment_slot_id")
    val appointmentSlotId: Long?,

    @e_2(name = "appointment_slot")
    val appointmentSlot: String?,

    @e_2(name = "estimate_min_delivery_day")
    val estimateMinDeliveryDay: Int = 2,

    @e_2(name = "estimate_max_delivery_day")
    val estimateMaxDeliveryDay: Int = 3,

    @e_2(name = "report_hard_copy_required")
    val reportHardCopyRequired: Boolean = false,

    @e_2(name = "category")
    val category: String,

    @e_2(name = "email")
    val email: String?,

    @e_2(name = "additional_comment")
    val additional_comment: String? = "",

    @e_2(name = "pincode")
    val pincode: String?
) {

    // This reads sourceType, not the type property. A null sourceType makes both isNormal and
    // isRefill false.
    val isNormal: Boolean = sourceType == Order.Type.NORMAL.name

    // Both flags are set when the object is built, so copy() computes them again from the new
    // sourceType.
    val isRefill: Boolean = sourceType == Order.Type.REFILL.name

    // Items from the given map whose SKU is not yet in this cart
    private fun difference(other: Map<String, CartItem>): List<CartItem> {
        // A null item list counts as empty. If SKUs repeat, associateBy keeps the last one, which
        // is fine because only presence is checked.
        val existing = (item ?: emptyList()).associateBy { it.sku }
        // New items are taken from the map's values, so their quantity and other fields come from
        // the map entry.
        return other.values.filter { existing[it.sku] == null }
    }

    // Items of this cart that are also in the given map, with the map's quantity
    private fun intersectUpdate(other: Map<String, CartItem>): List<CartItem> {
        // Lookup is by map key, while difference checks each value's own sku, so every key must
        // equal its item's SKU. Otherwise an item can be both dropped here and re-added there.
        return (item ?: emptyList())
            .filter { other[it.sku] != null }
            .map { it.copy(quantity = other[it.sku]!!.quantity) }
    }

    // Items kept from this cart come first, in cart order, with the map's quantity; new SKUs
    // follow in map order; cart items missing from the map are dropped. For example, cart [A×1,
    // B×2] with map {B:5, C:1} gives [B×5, C×1]. An empty map empties the item list.
    fun updateWith(medicines: Map<String, CartItem>): Cart = copy(
        item = intersectUpdate(medicines) + difference(medicines)
    )
}
