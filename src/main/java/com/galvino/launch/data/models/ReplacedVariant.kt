/*
 * Parcelable variant record whose sku, name and variant id are each nullable.
 */
package com.galvino.launch.data.models

import android.annotation.SuppressLint
import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class ReplacedVariant(
    @Json(name = "sku") val sku: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "variant_id") val variantId: String?
) : Parcelable
