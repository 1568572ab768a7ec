/*
 * Moshi model of one cart item with a quantity, tied to a patient by id.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json

data class CartPostItem(
	@Json(name = "sku")
	val sku: String,
	@Json(name = "quantity")
	val quantity: Int,
	@Json(name = "name")
	val name: String,
	@Json(name = "product_category")
	val productCategory: String,
	@Json(name = "patient_id")
	val patientId: Long
) {

	/**
	 * The productCategory property is a plain String, so this enum does not restrict it.
	 */
	enum class ProductCategory {
		LAB_TEST,
		LAB_TEST_PACKAGE,
		MEDICINE
	}
}
