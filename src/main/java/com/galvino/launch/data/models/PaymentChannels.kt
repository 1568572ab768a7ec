/*
 * A payment channel is read from JSON by Moshi and passed between Android components as a
 * Parcelable. The private Parcel constructor reads fields in exactly the order writeToParcel
 * writes them: name, method, image URL, description and tag, then the option count and each
 * option. Changing one side without the other shifts every later field.
 */
package com.galvino.launch.data.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

@SuppressLint("ParcelCreator")
data class PaymentChannels(
	@Json(name = "name") val name:String,
	@Json(name = "method") val method: PaymentMethod,
	@Json(name = "image_url") val imageUrl:String?,
	@Json(name = "description") val description:String?,
	@Json(name = "tag") val tag:String?,
	@Json(name = "options") val options:List<PaymentOptions>
):Parcelable{
	/**
	 * Name and method must have been written non-null, or the !! throws; the method is rebuilt
	 * with valueOf from its stored name.
	 */
	private constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		PaymentMethod.valueOf(parcel.readString()!!),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		MutableList(parcel.readInt()){
			PaymentOptions.CREATOR.createFromParcel(parcel)
		})

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(name)
		parcel.writeString(method.name)
		parcel.writeString(imageUrl)
		parcel.writeString(description)
		parcel.writeString(tag)
		// The count goes first so the constructor knows how many options to read: two options
		// write 2, then both option bodies in list order.
		parcel.writeInt(options.size)
		options.forEach {
			it.writeToParcel(parcel,0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<PaymentChannels> {
		override fun createFromParcel(parcel: Parcel): PaymentChannels {
			return PaymentChannels(parcel)
		}

		override fun newArray(size: Int): Array<PaymentChannels?> {
			return arrayOfNulls(size)
		}
	}
}
