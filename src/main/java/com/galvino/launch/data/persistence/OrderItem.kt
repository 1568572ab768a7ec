/*
 * Holds one line of an order as a data class whose properties are bound to JSON keys by Moshi's
 * @Json, so the wire names, not the Kotlin names, govern parsing. It serves as an Identifiable
 * keyed on the SKU and exposes a patient display name built from two nullable name parts.
 */
package com.galvino.launch.data.persistence

import com.squareup.moshi.Json
import com.galvino.launch.data.models.DeliveryOption
import com.galvino.launch.data.models.ServiceType
import com.galvino.launch.utility.Identifiable

/**
 * Enum-backed fields default to the name strings of NORMAL or IN_STOCK rather than holding enum
 * values.
 */
data class OrderItem(
    @Json(name = "id") val id: Long,
    @Json(name = "order_id") val order_id: Long,
    @Json(name = "status") val status: String?,
    @Json(name = "state") val state: String?,
    @Json(name = "sku") val sku: String?,
    @Json(name = "quantity") val quantity: Long,
    @Json(name = "product_name") val product_name: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "imageUrl") val imageUrl: String?,
    @Json(name = "classification") val classification: String?,
    @Json(name = "sale_price") val sale_price: Double,
    @Json(name = "mrp") val mrp: Double,
    @Json(name = "tax") val tax: Double,
    @Json(name = "discount") val discount: Double,
    @Json(name = "is_verified") val is_verified: Boolean = false,
    @Json(name = "verifiedBy") val verifiedBy: Long?,
    @Json(name = "pack_type") val packType: String? = "",
    @Json(name = "per_pack_qty") val packQuantity: Float? = 0.0f,
    @Json(name = "brand_name") val brandName: String? = "",
    @Json(name = "available_delivery_option") val availableDeliveryOption: String = DeliveryOption.NORMAL.name,
    @Json(name = "available_service_type") val availableServiceType: String = ServiceType.NORMAL.name,
    @Json(name = "min_delivery_day") val minDeliveryDay: Int? = 0,
    @Json(name = "max_delivery_day") val maxDeliveryDay: Int? = 0,
    @Json(name = "stock_availability") val stockAvailability: String? = StockAvailabilityStatus.IN_STOCK.name,

    @Json(name = "patient_id") val patientId: Long? = 0,
    @Json(name = "patient_first_name") val patientFirstName: String?,
    @Json(name = "patient_last_name") val patientLastName: String?
) : Identifiable {

    // A null part is rendered as the text null, so first name Ana with no last name gives Ana
    // null.
    val fullName: String
       get() = "$patientFirstName $patientLastName"

    // A null SKU maps to an empty identifier, so every SKU-less item shares it.
    override val identifier: String
        get() = sku ?:""
}
