/*
 * Payment option read from JSON by Moshi and made Parcelable by hand so it can be passed between
 * Android components; writeToParcel and the Parcel constructor must keep the same field order, or
 * the values land in the wrong fields.
 */
package com.galvino.launch.data.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

@SuppressLint("ParcelCreator")
data class PaymentOptions(
    @Json(name = "name") val name: String,
    @Json(name = "sub_method") val subMethod: String?,
    @Json(name = "image_url") val imageUrl: String?,
    @Json(name = "description") val description: String?
) : Parcelable {
    /**
     * Reads the strings back in the order writeToParcel wrote them; a null name fails at the !!
     * assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(subMethod)
        parcel.writeString(imageUrl)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds the creator through the static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<PaymentOptions> {
        override fun createFromParcel(parcel: Parcel): PaymentOptions {
            return PaymentOptions(parcel)
        }

        override fun newArray(size: Int): Array<PaymentOptions?> {
            return arrayOfNulls(size)
        }
    }
}
