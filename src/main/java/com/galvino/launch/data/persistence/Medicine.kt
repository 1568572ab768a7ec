/*
 * Medicine is a medicine row that Moshi maps from JSON and that also implements Parcelable by
 * hand. writeToParcel and Creator.createFromParcel must handle the fields in exactly the same
 * order, since a Parcel holds no field names. Nullable numbers and the nullable Boolean are
 * written as an int presence flag followed by the value only when present. Strings need no flag
 * because Parcel string calls carry null themselves.
 */
package com.galvino.launch.data.persistence

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

@SuppressLint("ParcelCreator")
data class Medicine(
    @Json(name = "id") val id: String,
    @Json(name = "sku") val sku: String,
    @Json(name = "dose") val dose: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "mrp") val mrp: Double,
    @Json(name = "tax") val tax: Double,
    @Json(name = "discount") val discount: Long,
    @Json(name = "classification") val classification: String?,
    @Json(name = "verified") val verified: Boolean,
    @Json(name = "customer_id") val customerId: Long?,
    @Json(name = "patient_id") val patientId: Long,
    @Json(name = "product_name") val productName: String?,
    @Json(name = "display_treatment_id") val displayTreatmentId: Long?,
    @Json(name = "prescription_id") val prescriptionId: Long?,
    @Json(name = "is_verified") val isMedicineVerified: Boolean?,
    @Json(name = "expiry_date") val expiryDate: Long?,
    @Json(name = "verified_by") val verifiedBy: String?,
    @Json(name = "created_at") val createdAt: Long,
    @Json(name = "updated_at") val updatedAt: Long,
    @Json(name = "sale_price") val salePrice: Double,
    @Json(name = "stock_quantity") val stockQuantity: Long
) : Parcelable {
    /**
     * Returns 0 because no field is a file descriptor; every field is a string or a number.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added, removed or reordered here must change at the same position in
     * createFromParcel, or every later read is misaligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(sku)
        parcel.writeString(dose)
        parcel.writeString(type)
        parcel.writeDouble(mrp)
        parcel.writeDouble(tax)
        parcel.writeLong(discount)
        parcel.writeString(classification)
        // Parcel has no Boolean write here, so true becomes 1 and false becomes 0; the reader
        // turns it back with readInt() != 0.
        parcel.writeInt(if (verified) 1 else 0)
        // A customerId of 42 writes the int 1 and then the long 42, while null writes only the int
        // 0, so the reader must check the flag before it reads a long.
        if (customerId != null) {
            parcel.writeInt(1)
            parcel.writeLong(customerId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeLong(patientId)
        parcel.writeString(productName)

        if (displayTreatmentId != null) {
            parcel.writeInt(1)
            parcel.writeLong(displayTreatmentId)
        } else {
            parcel.writeInt(0)
        }

        if (prescriptionId != null) {
            parcel.writeInt(1)
            parcel.writeLong(prescriptionId)
        } else {
            parcel.writeInt(0)
        }

        // The nullable Boolean takes two ints: null gives 0, true gives 1,1 and false gives 1,0.
        if (isMedicineVerified != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isMedicineVerified) 1 else 0)
        } else {
            parcel.writeInt(0)
        }

        if (expiryDate != null) {
            parcel.writeInt(1)
            parcel.writeLong(expiryDate)
        } else {
            parcel.writeInt(0)
        }

        // writeString accepts null and readString returns it, so verifiedBy needs no presence
        // flag.
        parcel.writeString(verifiedBy)
        parcel.writeLong(createdAt)
        parcel.writeLong(updatedAt)
        parcel.writeDouble(salePrice)
        parcel.writeLong(stockQuantity)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<Medicine> {
        override fun createFromParcel(parcel: Parcel): Medicine {
            // The arguments are positional and match the write order. id and sku use !! because
            // the constructor does not allow null for them.
            return Medicine(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readDouble(),
                parcel.readLong()
            )
        }

        /**
         * The array starts with every slot null, which is why its element type is nullable.
         */
        override fun newArray(size: Int): Array<Medicine?> {
            return arrayOfNulls(size)
        }
    }
}
