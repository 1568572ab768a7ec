package com.galvino.launch.data.persistence

import com.squareup.moshi.Json as e_2
import com.galvino.launch.data.models.DeliveryOption
import com.galvino.launch.data.models.ServiceType
import com.galvino.launch.utility.Identifiable

/**
 * Delivery option, service type and stock availability are kept as enum names in Strings,
 * defaulting to each enum's NORMAL or IN_STOCK name.
 */
data class OrderItem(
    @e_2(name = "id") val id: Long,
    @e_2(name = "order_id") val order_id: Long,
    @e_2(name = "status") val status: String?,
    @e_2(name = "state") val state: String?,
    @e_2(name = "sku") val sku: String?,
    @e_2(name = "quantity") val quantity: Long,
    @e_2(name = "product_name") val product_name: String?,
    @e_2(name = "name") val name: String?,
    @e_2(name = "imageUrl") val imageUrl: String?,
    @e_2(name = "classification") val classification: String?,
    @e_2(name = "sale_price") val sale_price: Double,
    @e_2(name = "mrp") val mrp: Double,
    @e_2(name = "tax") val tax: Double,
    @e_2(name = "discount") val discount: Double,
    @e_2(name = "is_verified") val is_verified: Boolean = false,
    @e_2(name = "verifiedBy") val verifiedBy: Long?,
    @e_2(name = "pack_type") val packType: String? = "",
    @e_2(name = "per_pack_qty") val packQuantity: Float? = 0.0f,
    @e_2(name = "brand_name") val brandName: String? = "",
    @e_2(name = "available_delivery_option") val availableDeliveryOption: String = DeliveryOption.NORMAL.name,
    @e_2(name = "available_service_type") val availableServiceType: String = ServiceType.NORMAL.name,
    @e_2(name = "min_delivery_day") val minDeliveryDay: Int? = 0,
    @e_2(name = "max_delivery_day") val maxDeliveryDay: Int? = 0,
    @e_2(name = "stock_availability") val stockAvailability: String? = StockAvailabilityStatus.IN_STOCK.name,

    @e_2(name = "patient_id") val patientId: Long? = 0,
    @e_2(name = "patient_first_name") val patientFirstName: String?,
    @e_2(name = "patient_last_name") val patientLastName: String?
) : Identifiable {

    // A null part is printed as the text "null", so a null last name gives "Ann null".
    val fullName: String
       get() = "$patientFirstName $patientLastName"

    // A null sku becomes the empty string, so every sku-less item shares one identifier.
    override val identifier: String
        get() = sku ?:""
}
