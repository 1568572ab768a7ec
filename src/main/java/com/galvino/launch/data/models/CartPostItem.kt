package com.galvino.launch.data.models

import com.squareup.moshi.Json as e_2

/**
 * productCategory is a plain String, so values outside ProductCategory are not rejected here.
 */
data class CartPostItem(
	@e_2(name = "sku")
	val sku: String,
	@e_2(name = "quantity")
	val quantity: Int,
	@e_2(name = "name")
	val name: String,
	@e_2(name = "product_category")
	val productCategory: String,
	@e_2(name = "patient_id")
	val patientId: Long
) {

	enum class ProductCategory {
		LAB_TEST,
		LAB_TEST_PACKAGE,
		MEDICINE
	}
}
