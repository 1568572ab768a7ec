/*
 * Holds one cart line: a medicine SKU with its quantity, prices, patient, delivery and stock
 * fields, read from JSON through Moshi's field-name mapping and passed between Android components
 * as a Parcelable. The companion's from() builds an item from a MedicineDetail, and the other
 * fields take their constructor defaults. writeToParcel and Creator.createFromParcel must stay in
 * step: the reader takes values in exactly the order and shape the writer puts them. A field added
 * to the constructor must be added at the same position in both.
 */
package com.galvino.launch.data.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.galvino.launch.data.persistence.StockAvailabilityStatus
import com.galvino.launch.utility.Identifiable

@SuppressLint("ParcelCreator")
data class CartItem(

    @Json(name = "id")
    val id: String?,

    @Json(name = "cart_uid")
    val cartUid: String? = "",

    @Json(name = "sku")
    val sku: String,

    @Json(name = "quantity")
    val quantity: Int? = 0,

    @Json(name = "per_pack_qty")
    val perPackQty: Float? = 0f,

    @Json(name = "patient_id")
    val patientId: Long? = 0L,

    @Json(name = "patient_first_name")
    val patientFirstName: String?,

    @Json(name = "patient_last_name")
    val patientLastName: String?,

    @Json(name = "mrp")
    val mrp: Float,

    @Json(name = "selling_price")
    val sellingPrice: Float,

    @Json(name = "name")
    val name: String = "",

    @Json(name = "brand")
    val brand: String? = "",

    @Json(name = "type")
    val type: String? = "",

    @Json(name = "drug_type")
    val drugType: String? = "",

    @Json(name = "cold_storage")
    val coldStorage: Boolean?,

    @Json(name = "additional_properties")
    val additionalProperties: Map<String, Properties>?,

    @Json(name = "available_delivery_option")
    val availableDeliveryOption: String? = DeliveryOption.NORMAL.name, // Fallback to NORMAL if not given

    @Json(name = "available_service_type")
    val availableServiceType: String? = ServiceType.NORMAL.name, // Fallback to NORMAL type if not given

    @Json(name = "min_delivery_day")
    val minDeliveryDay: Int? = 0,

    @Json(name = "max_delivery_day")
    val maxDeliveryDay: Int? = 0,

    @Json(name = "status")
    val status: String = MedicineStatus.ACTIVE.name,

    @Json(name = "replaced_variant")
    val replacedVariant: ReplacedVariant?,

    @Json(name = "reason")
    val reason: String?,

    @Json(name = "stock_availability")
    val stockAvailability: String? = StockAvailabilityStatus.IN_STOCK.name,

    @Json(name = "max_order_quantity")
    val maxOrderQuantity: Int?,

    @Json(name = "excessive_ordered_quantity")
    val excessiveOrderedQuantity: Boolean? = false,

    @Json(name = "bulk_order_quantity")
    val bulkOrderQuantity: Int? = 0,

    @Json(name = "slug")
    val slug: String?,

    @Json(name = "discount")
    val discount: Float,

    @Json(name = "product_category")
    val category: String?,

    @Json(name = "created_at")
    val createdAt: Long,

    @Json(name = "comment")
    val comment: String? = "",

    @Json(name = "valid_to_buy")
    val valid_to_buy: Boolean? = true,

    @Json(name = "updated_at")
    val updatedAt: Long
) : Identifiable, Parcelable {

    // Each constant carries a display string in value, and getUIStatus matches on that value, not
    // on the constant's name.
    enum class MedicineStatus(val value: String) {
        PENDING("Pending"),
        IN_ACTIVE("Inactive"),
        ACTIVE("Active"),
        PERMANENTLY_DISCONTINUED("Permanently Discontinued"),
        RETIRED("Retired"),
        TEMPORARILY_SUSPENDED("Temporarily Suspended");
    }

    // The SKU is the identity here, not id, so two lines with the same SKU count as the same item.
    override val identifier: String get() = sku

    // Joins the two patient name fields with a single space.
    fun getFullName(): String {
        return "$patientFirstName $patientLastName"
    }

    // Maps a raw status to a customer-facing label. Inactive and Retired both become
    // "Unavailable", and any text outside the six values falls to "Active". For example, the
    // constructor default MedicineStatus.ACTIVE.name is "ACTIVE", which equals no value string, so
    // it still reaches the else branch and yields "Active".
    fun getUIStatus(status: String): String {
        return when (status) {
            MedicineStatus.PENDING.value -> "Pending"
            MedicineStatus.IN_ACTIVE.value,
            MedicineStatus.RETIRED.value -> "Unavailable"

            MedicineStatus.ACTIVE.value -> "Active"
            MedicineStatus.PERMANENTLY_DISCONTINUED.value -> "Permanently Unavailable"
            MedicineStatus.TEMPORARILY_SUSPENDED.value -> "Temporarily Unavailable"
            else -> "Active"
        }
    }

    // Reports false only when both bounds are exactly 0, which is the constructor default. An item
    // made by from() never sets them, so it reads as unknown. With min 0 and max 3 it returns
    // true.
    fun isDeliveryDaysKnown(): Boolean {
        return !(minDeliveryDay == 0 && maxDeliveryDay == 0)
    }

    // This is the line total, not a per-unit price. A null quantity counts as 0, so 45.5 with
    // quantity 3 gives 136.5, and with no quantity gives 0.
    fun getSingleMedicinePrice(): Float {
        return sellingPrice * (quantity ?: 0)
    }

    // Nullable primitives and nested objects are written as a presence int (1 or 0) followed by
    // the value only when it is present. Nullable Strings rely on writeString's own null handling.
    // Changing this order or shape without mirroring it in createFromParcel shifts every later
    // read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(cartUid)
        parcel.writeString(sku)
        if (quantity != null) {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        } else {
            parcel.writeInt(0)
        }
        if (perPackQty != null) {
            parcel.writeInt(1)
            parcel.writeFloat(perPackQty)
        } else {
            parcel.writeInt(0)
        }
        if (patientId != null) {
            parcel.writeInt(1)
            parcel.writeLong(patientId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(patientFirstName)
        parcel.writeString(patientLastName)
        parcel.writeFloat(mrp)
        parcel.writeFloat(sellingPrice)
        parcel.writeString(name)
        parcel.writeString(brand)
        parcel.writeString(type)
        parcel.writeString(drugType)
        if (coldStorage != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (coldStorage) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // The map is written as the presence flag, then its size, then each key followed by that
        // Properties' own parcel data. The reader rebuilds it with that size as its loop count.
        if (additionalProperties != null) {
            parcel.writeInt(1)
            parcel.writeInt(additionalProperties.size)
            for (entry in additionalProperties.entries) {
                parcel.writeString(entry.key)
                entry.value.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(availableDeliveryOption)
        parcel.writeString(availableServiceType)
        if (minDeliveryDay != null) {
            parcel.writeInt(1)
            parcel.writeInt(minDeliveryDay)
        } else {
            parcel.writeInt(0)
        }
        if (maxDeliveryDay != null) {
            parcel.writeInt(1)
            parcel.writeInt(maxDeliveryDay)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(status)
        // The nested variant writes its own fields inline right after the flag, so its layout
        // becomes part of this item's layout.
        if (replacedVariant != null) {
            parcel.writeInt(1)
            replacedVariant.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(reason)
        parcel.writeString(stockAvailability)
        if (maxOrderQuantity != null) {
            parcel.writeInt(1)
            parcel.writeInt(maxOrderQuantity)
        } else {
            parcel.writeInt(0)
        }
        if (excessiveOrderedQuantity != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (excessiveOrderedQuantity) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (bulkOrderQuantity != null) {
            parcel.writeInt(1)
            parcel.writeInt(bulkOrderQuantity)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(slug)
        parcel.writeFloat(discount)
        parcel.writeString(category)
        parcel.writeLong(createdAt)
        parcel.writeString(comment)
        if (valid_to_buy != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (valid_to_buy) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeLong(updatedAt)
    }

    // Returns 0 because the item writes no file descriptors into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CartItem> = Creator()

        /**
         * Starts the line with the caller's quantity and copies product data from the detail. A
         * missing coldStorage becomes false, and missing timestamps become the current time.
         * reason and stockAvailability are set to empty strings, so the IN_STOCK default does not
         * apply. cartUid, patientId, comment and the delivery-day bounds keep their defaults.
         */
        fun from(medicine: MedicineDetail, quantity: Int): CartItem {
            return CartItem(
                id = medicine.id,
                sku = medicine.sku,
                quantity = quantity,
                perPackQty = medicine.perPackQty,
                patientFirstName = medicine.patientFirstName,
                patientLastName = medicine.patientLastName,
                mrp = medicine.mrp,
                sellingPrice = medicine.sellingPrice,
                name = medicine.name,
                brand = medicine.brandName,
                type = medicine.type,
                drugType = medicine.drugType,
                coldStorage = medicine.coldStorage ?: false,
                additionalProperties = medicine.additionalProperties,
                availableDeliveryOption = medicine.availableDeliveryOption,
                availableServiceType = medicine.availableServiceType,
                status = medicine.status,
                replacedVariant = medicine.replacedVariant,
                reason = "",
                stockAvailability = "",
                slug = medicine.slug,
                discount = medicine.discount,
                category = medicine.category,
                createdAt = medicine.createdAt ?: System.currentTimeMillis(),
                updatedAt = medicine.updatedAt ?: System.currentTimeMillis(),
                bulkOrderQuantity = medicine.bulkOrderQuantity,
                maxOrderQuantity = medicine.maxOrderQuantity,
            )
        }
    }

    class Creator : Parcelable.Creator<CartItem> {

        /**
         * Arguments are positional and must follow the constructor order, each one read in the
         * order writeToParcel wrote it. The !! on sku, name and status matches their non-null
         * constructor types.
         */
        override fun createFromParcel(parcel: Parcel): CartItem {
            return CartItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) {
                    // The size read here controls how many key and value pairs follow, so it must
                    // be the count writeToParcel wrote for the map.
                    parcel.readInt().let { size ->
                        mutableMapOf<String, Properties>().apply {
                            repeat(size) {
                                val key = parcel.readString()
                                // Keys are never written as null, so the !! holds for parcels this
                                // class produced. Each value is decoded by the Properties creator
                                // from the bytes written by its writeToParcel.
                                this[key!!] = Properties.CREATOR.createFromParcel(parcel)
                            }
                        }
                    }
                } else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()!!,
                if (parcel.readInt() != 0) (ReplacedVariant::class.java.getField("CREATOR").get(null) as Parcelable.Creator<ReplacedVariant>).createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readLong())
        }

        /**
         * Gives the platform an empty typed array for it to fill when unparcelling lists.
         */
        override fun newArray(size: Int): Array<CartItem?> {
            return arrayOfNulls(size)
        }
    }
}
