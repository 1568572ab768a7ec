/*
 * Moshi model of a prescription file record that can also be passed through an Android Parcel.
 * writeToParcel and createFromParcel must use the same field order and types, because a Parcel
 * stores no field names.
 */
package com.galvino.launch.data.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.galvino.launch.utility.Identifiable

@SuppressLint("ParcelCreator")
data class CartPrescription(
		@Json(name = "id")
		val id: Long,
		@Json(name = "cart_uid")
		val cart_uid: String?,
		@Json(name = "location")
		val location: String,
		@Json(name = "relative_location")
		val relativeLocation: String,
		@Json(name = "file_name")
		val fileName: String,
		@Json(name = "created_at")
		val createdAt: Long,
		@Json(name = "updated_at")
		val updatedAt: Long
) : Identifiable, Parcelable {

	/**
	 * The numeric id as text, so id 42 yields "42".
	 */
	override val identifier: String
		get() = id.toString()

	/**
	 * No file descriptors are written, so the flag mask is 0.
	 */
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeLong(id)
		parcel.writeString(cart_uid)
		parcel.writeString(location)
		parcel.writeString(relativeLocation)
		parcel.writeString(fileName)
		parcel.writeLong(createdAt)
		parcel.writeLong(updatedAt)
	}

	class Creator : Parcelable.Creator<CartPrescription> {

		override fun createFromParcel(parcel: Parcel): CartPrescription {
			// Reads fields in writeToParcel order. Only cart_uid may be null, so the !! calls
			// expect the other three strings to come from writeToParcel.
			return CartPrescription(
					parcel.readLong(),
					parcel.readString(),
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readLong(),
					parcel.readLong()
			)
		}

        override fun newArray(size: Int): Array<CartPrescription?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartPrescription> = Creator()
    }
}
