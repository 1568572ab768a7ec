/*
 * Holds one medicine variant's catalog record as decoded by Moshi. Each @Json annotation pairs a
 * property with its snake_case key, so the Kotlin property name can differ from the JSON key.
 * Nullable properties are the ones the type allows to be absent or null, while the rest must
 * always carry a value. Nested values such as the salts list, pack size, replaced variant,
 * precautions and the additional-properties map are decoded through their own types when their
 * keys are present.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

/**
 * Because the class is a data class, equals, hashCode, toString and copy use every constructor
 * property, so two records count as equal only if all of these fields match, lists and maps
 * included. No parameter has a default value, so code that builds an instance by hand must pass
 * all of the arguments. Only the nullable ones may be given null. With Moshi's Kotlin adapters, a
 * missing or null JSON value for a non-null property such as sku or sellingPrice makes decoding
 * fail instead of producing a partial object. Pairs such as coldStorage and isColdStorage read
 * separate keys, and nothing in this class keeps them in agreement.
 */
data class MedicineDetail(
    @Json(name = "variant_status") val variantStatus: String,
    @Json(name = "description") val description: String?,
    @Json(name = "sku") val sku: String,
    @Json(name = "variant_id") val variantId: String,
    @Json(name = "name") val name: String,
    @Json(name = "classification_code") val classificationCode: String,
    @Json(name = "brand_distribution") val brandDistribution: String,
    @Json(name = "classification") val classification: String,
    @Json(name = "pack_type") val packType: String,
    @Json(name = "eg_product_name") val egProductName: String?,
    @Json(name = "drug_type") val drugType: String?,
    @Json(name = "consumption_per_day") val consumptionPerDay: Float?,
    @Json(name = "variant_reason") val variantReason: String?,
    @Json(name = "drug_category") val drugCategory: String,
    @Json(name = "status") val status: String,
    @Json(name = "rack_details") val rackDetails: String?,
    @Json(name = "brand_name") val brandName: String,
    @Json(name = "type") val type: String,
    @Json(name = "patient_first_name") val patientFirstName: String?,
    @Json(name = "patient_last_name") val patientLastName: String?,
    @Json(name = "additional_properties") val additionalProperties: Map<String, Properties>?,
    @Json(name = "pack_of") val packOf: Int?,
    @Json(name = "per_pack_qty") val perPackQty: Float?,
    @Json(name = "no_of_days_stock") val noOfDaysStock: Int?,
    @Json(name = "brand") val brand: String,
    @Json(name = "generic_name") val genericName: String,
    @Json(name = "available_delivery_option") val availableDeliveryOption: String,
    @Json(name = "available_service_type") val availableServiceType: String,
    @Json(name = "is_full_course") val isFullCourse: Boolean?,
    @Json(name = "max_order_quantity") val maxOrderQuantity: Int?,
    @Json(name = "bulk_order_quantity") val bulkOrderQuantity: Int?,
    @Json(name = "refill_index") val refillIndex: Float?,
    @Json(name = "diseases") val diseases: List<String>?,
    @Json(name = "molecule_types") val moleculeTypes: List<String>?,
    @Json(name = "max_order_unit_quantity") val maxOrderUnitQuantity: Int?,
    @Json(name = "slug") val slug: String?,
    @Json(name = "id") val id: String,
    @Json(name = "selling_price") val sellingPrice: Float,
    @Json(name = "mrp") val mrp: Float,
    @Json(name = "discount") val discount: Float,
    @Json(name = "location_code") val locationCode: String,
    @Json(name = "location") val location: String,
    @Json(name = "quantity") val quantity: Int,
    @Json(name = "stock") val stock: Int,
    @Json(name = "available") val available: Boolean,
    @Json(name = "lc_assured_available") val lcAssuredAvailable: Boolean,
    @Json(name = "urgent_dl_available") val urgentDlAvailable: Boolean,
    @Json(name = "retired") val retired: Boolean,
    @Json(name = "verified") val verified: Boolean,
    @Json(name = "cold_storage") val coldStorage: Boolean?,
    @Json(name = "tele_consult") val teleConsult: Boolean?,
    @Json(name = "discontinue") val discontinue: Boolean,
    @Json(name = "is_cold_storage") val isColdStorage: Boolean,
    @Json(name = "packaging_type") val packagingType: String?,
    @Json(name = "is_lc_assured_available") val isLcAssuredAvailable: Boolean,
    @Json(name = "is_urgent_dl_available") val isUrgentDlAvailable: Boolean,
    @Json(name = "pack_size") val packSize: PackSize?,
    @Json(name = "replaced_variant") val replacedVariant: ReplacedVariant?,
    @Json(name = "salts") val salts: List<Salt>?,
    @Json(name = "uses") val uses: List<String>?,
    @Json(name = "side_effects") val sideEffects: List<String>?,
    @Json(name = "how_it_works") val howItWorks: List<String>?,
    @Json(name = "precautions") val precautions: Precautions?,
    @Json(name = "max_delivery_day") val maxDeliveryDay: Int?,
    @Json(name = "min_delivery_day") val minDeliveryDay: Int?,
    @Json(name = "category") val category: String?,
    @Json(name = "created_at") val createdAt: Long?,
    @Json(name = "updated_at") val updatedAt: Long?
)
