/*
 * A label and a display value of any type, parsed by Moshi and passed between Android components
 * as a Parcelable.
 */
package com.galvino.launch.data.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

@SuppressLint("ParcelCreator")
data class Properties(
    @Json(name = "label")
    val label: String,
    @Json(name = "display_value")
    val value: Any
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes label then value; createFromParcel must read them back in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeValue(value)
    }

    class Creator : Parcelable.Creator<Properties> {
        override fun createFromParcel(parcel: Parcel): Properties {
            // A null label or value read back from the parcel throws via !!.
            return Properties(parcel.readString()!!, parcel.readValue(Any::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<Properties?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Properties> = Creator()
    }

}
