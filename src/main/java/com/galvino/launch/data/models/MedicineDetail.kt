package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * No property has a default value, so every instance must supply each non-nullable field (sku, id,
 * sellingPrice, mrp, stock, the availability flags and the rest); only the nullable ones may be
 * left null. coldStorage and isColdStorage, lcAssuredAvailable and isLcAssuredAvailable, and
 * urgentDlAvailable and isUrgentDlAvailable are independent properties that nothing here keeps in
 * step, and coldStorage may be null while isColdStorage may not. As a data class, equals and
 * hashCode cover every constructor property, including createdAt and updatedAt, so two records
 * that differ only in updatedAt are unequal. sellingPrice, mrp and discount are binary Float
 * values, so a price such as 0.1 is held only approximately.
 */
data class MedicineDetail(
    @e_2(name = "variant_status") val variantStatus: String,
    @e_2(name = "description") val description: String?,
    @e_2(name = "sku") val sku: String,
    @e_2(name = "variant_id") val variantId: String,
    @e_2(name = "name") val name: String,
    @e_2(name = "classification_code") val classificationCode: String,
    @e_2(name = "brand_distribution") val brandDistribution: String,
    @e_2(name = "classification") val classification: String,
    @e_2(name = "pack_type") val packType: String,
    @e_2(name = "eg_product_name") val egProductName: String?,
    @e_2(name = "drug_type") val drugType: String?,
    @e_2(name = "consumption_per_day") val consumptionPerDay: Float?,
    @e_2(name = "variant_reason") val variantReason: String?,
    @e_2(name = "drug_category") val drugCategory: String,
    @e_2(name = "status") val status: String,
    @e_2(name = "rack_details") val rackDetails: String?,
    @e_2(name = "brand_name") val brandName: String,
    @e_2(name = "type") val type: String,
    @e_2(name = "patient_first_name") val patientFirstName: String?,
    @e_2(name = "patient_last_name") val patientLastName: String?,
    @e_2(name = "additional_properties") val additionalProperties: Map<String, Properties>?,
    @e_2(name = "pack_of") val packOf: Int?,
    @e_2(name = "per_pack_qty") val perPackQty: Float?,
    @e_2(name = "no_of_days_stock") val noOfDaysStock: Int?,
    @e_2(name = "brand") val brand: String,
    @e_2(name = "generic_name") val genericName: String,
    @e_2(name = "available_delivery_option") val availableDeliveryOption: String,
    @e_2(name = "available_service_type") val availableServiceType: String,
    @e_2(name = "is_full_course") val isFullCourse: Boolean?,
    @e_2(name = "max_order_quantity") val maxOrderQuantity: Int?,
    @e_2(name = "bulk_order_quantity") val bulkOrderQuantity: Int?,
    @e_2(name = "refill_index") val refillIndex: Float?,
    @e_2(name = "diseases") val diseases: List<String>?,
    @e_2(name = "molecule_types") val moleculeTypes: List<String>?,
    @e_2(name = "max_order_unit_quantity") val maxOrderUnitQuantity: Int?,
    @e_2(name = "slug") val slug: String?,
    @e_2(name = "id") val id: String,
    @e_2(name = "selling_price") val sellingPrice: Float,
    @e_2(name = "mrp") val mrp: Float,
    @e_2(name = "discount") val discount: Float,
    @e_2(name = "location_code") val locationCode: String,
    @e_2(name = "location") val location: String,
    @e_2(name = "quantity") val quantity: Int,
    @e_2(name = "stock") val stock: Int,
    @e_2(name = "available") val available: Boolean,
    @e_2(name = "lc_assured_available") val lcAssuredAvailable: Boolean,
    @e_2(name = "urgent_dl_available") val urgentDlAvailable: Boolean,
    @e_2(name = "retired") val retired: Boolean,
    @e_2(name = "verified") val verified: Boolean,
    @e_2(name = "cold_storage") val coldStorage: Boolean?,
    @e_2(name = "tele_consult") val teleConsult: Boolean?,
    @e_2(name = "discontinue") val discontinue: Boolean,
    @e_2(name = "is_cold_storage") val isColdStorage: Boolean,
    @e_2(name = "packaging_type") val packagingType: String?,
    @e_2(name = "is_lc_assured_available") val isLcAssuredAvailable: Boolean,
    @e_2(name = "is_urgent_dl_available") val isUrgentDlAvailable: Boolean,
    @e_2(name = "pack_size") val packSize: PackSize?,
    @e_2(name = "replaced_variant") val replacedVariant: ReplacedVariant?,
    @e_2(name = "salts") val salts: List<Salt>?,
    @e_2(name = "uses") val uses: List<String>?,
    @e_2(name = "side_effects") val sideEffects: List<String>?,
    @e_2(name = "how_it_works") val howItWorks: List<String>?,
    @e_2(name = "precautions") val precautions: Precautions?,
    @e_2(name = "max_delivery_day") val maxDeliveryDay: Int?,
    @e_2(name = "min_delivery_day") val minDeliveryDay: Int?,
    @e_2(name = "category") val category: String?,
    @e_2(name = "created_at") val createdAt: Long?,
    @e_2(name = "updated_at") val updatedAt: Long?
)
