/*
 * Models a patient read from JSON by Moshi and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order, with each
 * nullable Long preceded by an Int presence flag, so adding or moving a field means changing both
 * together. getName builds the display name from the first and last names.
 */
package com.galvino.launch.data.persistence

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.galvino.launch.data.models.Language
import com.galvino.launch.utility.view.capitalizeWords

@SuppressLint("ParcelCreator")
data class Patient(
        @Json(name = "id")
        val id: Long,

        @Json(name = "customer_id")
        val customerId: Long?,

        @Json(name = "first_name")
        val firstName: String,

        @Json(name = "last_name")
        val lastName: String?,

        @Json(name = "mobile")
        val mobile: String,

        @Json(name = "gender")
        val gender: String,

        @Json(name = "age")
        val age: Long? = -1,

        @Json(name = "email")
        val email: String? = "",

        @Json(name = "language_preference")
        val languagePreference: String? = Language.EN.name,

        @Json(name = "default_location")
        val defaultLocation: String?,

        @Json(name = "created_at")
        val createdAt: Long = 0L,

        @Json(name = "updated_at")
        val updatedAt: Long = 0L
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Patient> {
            override fun createFromParcel(parcel: Parcel) = Patient(
                    id = parcel.readLong(),
                    customerId = if (parcel.readInt() != 0)
                        parcel.readLong()
                    else
                        null,
                    firstName = parcel.readString(),
                    lastName = parcel.readString(),
                    mobile = parcel.readString(),
                    gender = parcel.readString(),
                    age = if (parcel.readInt() != 0)
                        parcel.readLong()
                    else
                        null,
                    email = parcel.readString(),
                    languagePreference = parcel.readString(),
                    defaultLocation = parcel.readString(),
                    createdAt = parcel.readLong(),
                    updatedAt = parcel.readLong()
            )

            override fun newArray(size: Int): Array<Patient?> = arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(id)
            // Nullable longs are preceded by a presence flag
            if (customerId != null) {
                writeInt(1)
                writeLong(customerId)
            } else {
                writeInt(0)
            }
            writeString(firstName)
            writeString(lastName)
            writeString(mobile)
            writeString(gender)
            // A null age writes only the 0 flag, so the reader passes null back rather than the -1
            // constructor default.
            if (age != null) {
                writeInt(1)
                writeLong(age)
            } else {
                writeInt(0)
            }
            writeString(email)
            writeString(languagePreference)
            writeString(defaultLocation)
            writeLong(createdAt)
            writeLong(updatedAt)
        }
    }

    /**
     * With no last name the result is firstName.capitalizeWords() followed by a space and an empty
     * string, and trim removes that trailing space.
     */
    fun getName() =
            (firstName.capitalizeWords() + ' ' + (lastName?.capitalizeWords().orEmpty())).trim()
}
