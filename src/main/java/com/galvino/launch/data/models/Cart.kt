/*
 * Describes a shopping cart as the data class Cart, with each property tied by its Json annotation
 * to a snake_case key, and lets a caller replace the cart's items from a map of CartItem entries.
 * updateWith builds the new item list in two steps. First, intersectUpdate keeps the cart items
 * found in the map and gives them the map's quantity. Then difference appends the map items whose
 * SKU is not yet in the cart. The result is returned through copy, so the original cart is never
 * changed.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.data.persistence.ShippingAddress

/**
 * Constructor properties without a default, such as sourceType, createdAt, updatedAt, category and
 * pincode, must always be supplied. Because Cart is a data class, equals, hashCode and copy are
 * built from the constructor properties only.
 */
data class Cart(

    @Json(name = "uid")
    val id: String,

    @Json(name = "customer_id")
    val customerId: Long? = null,

    @Json(name = "patient_id")
    val patientId: Long? = null,

    @Json(name = "shipping_address_id")
    val shippingAddressId: Long? = null,

    @Json(name = "shipping_address")
    val shippingAddress: ShippingAddress? = null,

    @Json(name = "cart_items")
    val item: List<CartItem>? = emptyList(),

    @Json(name = "cart_prescriptions")
    val prescriptions: List<CartPrescription>? = emptyList(),

    @Json(name = "source")
    val source: String = "ANDROID",

    @Json(name = "type")
    val type: Order.Type = Order.Type.NORMAL,

    @Json(name = "source_type")
    val sourceType: String?,

    @Json(name = "comment")
    val comment: String? = "",

    @Json(name = "total_mrp")
    val totalMrp: Float = 0f,

    @Json(name = "total_sale_price")
    val totalSalePrice: Float = 0f,

    @Json(name = "discount")
    val discount: Float = 0f,

    @Json(name = "shipping_fee")
    val shippingFee: Float? = 0f,

    @Json(name = "min_mrp_shipping_fee")
    val minMrpShippingFee: Float? = 0f,

    @Json(name = "coupon_code")
    val couponCode: String? = null,

    @Json(name = "coupon_description")
    val couponDescription: String? = null,

    @Json(name = "short_coupon_description")
    val shortCouponDescription: String? = null,

    @Json(name = "coupon_discount")
    val couponDiscount: Float? = null,

    @Json(name = "coupon_auto_applied")
    val couponAutoApplied: Boolean? = false,

    @Json(name = "redeemable_care_points")
    val redeemableCarePoints: Long? = null,

    @Json(name = "redeemed_care_points")
    val redeemedCarePoints: Long? = null,

    @Json(name = "redeemed_cash")
    val redeemedCash: Float? = 0f,

    @Json(name = "available_care_points")
    val availableCarePoints: Float? = null,

    @Json(name = "estimate_delivery_date")
    val estimateDeliveryDate: Long?,

    @Json(name = "patient_first_name")
    val patientFirstName: String?,

    @Json(name = "patient_last_name")
    val patientLastName: String?,

    @Json(name = "doctor_callback")
    val doctorCallback: Boolean = false,

    @Json(name = "refill_days")
    val refillDays: Int?,

    @Json(name = "color")
    val color: String? = "#7cb342",

    @Json(name = "available_delivery_option")
    val availableDeliveryOption: List<String> = emptyList(),

    @Json(name = "service_type")
    val serviceType: String = ServiceType.NORMAL.name,

    @Json(name = "delivery_option")
    val deliveryOption: String = DeliveryOption.NORMAL.name,

    @Json(name = "urgent_delivery_charge")
    val urgentDeliveryCharge: Float? = 0f,

    @Json(name = "preferred_service_type")
    val preferredServiceType: String = ServiceType.NORMAL.name,

    @Json(name = "preferred_delivery_option")
    val preferredDeliveryOption: String = DeliveryOption.NORMAL.name,

    @Json(name = "available_cash")
    val availableCash: Float? = 0f,

    @Json(name = "redeemable_cash")
    val redeemableCash: Float? = 0f,

    @Json(name = "seller_detail")
    val sellerDetail: SellerDetail?,

    @Json(name = "excessive_ordered_quantity")
    val excessiveOrderedQuantity: Boolean?,

    @Json(name = "total_payable_amount")
    val totalPayableAmount: Float = 0f,

    @Json(name = "effective_total_discount")
    val effective_total_discount: Float = 0f,

    @Json(name = "coupon_cashback")
    val coupon_cashback: Float = 0f,

    @Json(name = "redeemable_coupon_cashback")
    val redeemable_coupon_cashback: Float = 0f,

    @Json(name = "effective_total_discount_percentage")
    val effective_total_discount_percentage: Float = 0f,

    @Json(name = "payment_channels")
    val paymentChannels: List<PaymentChannels>?,

    @Json(name = "created_at")
    val createdAt: Long,

    @Json(name = "valid_to_buy")
    val valid_to_buy: Boolean?,

    @Json(name = "updated_at")
    val updatedAt: Long,

    @Json(name = "appointment_date")
    val appointmentDate: Long?,

    @Json(name = "appointment_slot_id")
    val appointmentSlotId: Long?,

    @Json(name = "appointment_slot")
    val appointmentSlot: String?,

    @Json(name = "estimate_min_delivery_day")
    val estimateMinDeliveryDay: Int = 2,

    @Json(name = "estimate_max_delivery_day")
    val estimateMaxDeliveryDay: Int = 3,

    @Json(name = "report_hard_copy_required")
    val reportHardCopyRequired: Boolean = false,

    @Json(name = "category")
    val category: String,

    @Json(name = "email")
    val email: String?,

    @Json(name = "additional_comment")
    val additional_comment: String? = "",

    @Json(name = "pincode")
    val pincode: String?
) {

    // Checks sourceType, not the type property, against the enum name. A null sourceType makes
    // both this flag and isRefill false. Since this is a body property, it is left out of equals,
    // but copy runs the constructor again and so recomputes it.
    val isNormal: Boolean = sourceType == Order.Type.NORMAL.name

    // Set once at construction by the same name comparison as isNormal. For example, a sourceType
    // of "REFILL" gives isRefill true and isNormal false.
    val isRefill: Boolean = sourceType == Order.Type.REFILL.name

    // Items from the given map whose SKU is not yet in this cart
    private fun difference(other: Map<String, CartItem>): List<CartItem> {
        // A null item list counts as empty. If the cart holds the same SKU twice, associateBy
        // keeps only the last one, but that is still enough for the presence check below.
        val existing = (item ?: emptyList()).associateBy { it.sku }
        // Checks each map value's own sku, not its map key.
        return other.values.filter { existing[it.sku] == null }
    }

    // Items of this cart that are also in the given map, with the map's quantity
    private fun intersectUpdate(other: Map<String, CartItem>): List<CartItem> {
        // Looks items up by map key, so the map is expected to be keyed by SKU. Cart items missing
        // from the map are dropped, and the !! holds because the filter has already confirmed the
        // key is present.
        return (item ?: emptyList())
            .filter { other[it.sku] != null }
            .map { it.copy(quantity = other[it.sku]!!.quantity) }
    }

    // Cart items come first, in cart order, followed by new items in the map's iteration order.
    // For example, a cart holding A with quantity 1 and B with quantity 2, updated with the map
    // {A: 3, C: 1}, gives [A with 3, C with 1], and B is removed. An empty map leaves an empty
    // item list.
    fun updateWith(medicines: Map<String, CartItem>): Cart = copy(
        item = intersectUpdate(medicines) + difference(medicines)
    )
}
