/*
 * Wraps the REST API for medicine data, turning each API result into a Flowable and, except for
 * the medicine detail call, emitting only the response payload. Past-medicine and product-search
 * requests read the pincode from preferences each time they are called, so a changed pincode
 * applies to the next request.
 */
package com.galvino.launch.repository

import com.galvino.launch.data.api.Api
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.MedicineDetailResponse
import com.galvino.launch.data.models.MedicineDrug
import com.galvino.launch.data.persistence.Database
import com.galvino.launch.utility.preferences.AppPreferences
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicineRepository @Inject constructor(
  database: Database,
  private val restApi: Api,
  private val preferences: AppPreferences
) {

  /**
   * Each emitted list holds one rebuilt CartItem per payload entry, in the order the API returned
   * them.
   */
  fun getPastPatientMedicines(patientId: Long): Flowable<List<CartItem>> {
    return restApi.getPastPatientMedicines(patientId, pincode = preferences.pincode).map {
      it.payload
    }.map {
      // Rebuild each item, keeping only the fields needed for a new cart entry
      it.map {
        // A null coldStorage becomes false, so callers never see a null there.
        CartItem(id = it.id,
          cartUid = it.cartUid,
          sku = it.sku,
          quantity = it.quantity,
          mrp = it.mrp,
          patientFirstName = it.patientFirstName,
          patientLastName = it.patientLastName,
          sellingPrice = it.sellingPrice,
          name = it.name,
          brand = it.brand,
          type = it.type,
          drugType = it.drugType,
          coldStorage = it.coldStorage ?: false,
          availableDeliveryOption = it.availableDeliveryOption,
          availableServiceType = it.availableServiceType,
          status = it.status,
          replacedVariant = it.replacedVariant,
          additionalProperties = it.additionalProperties,
          perPackQty = it.perPackQty,
          reason = it.reason,
          maxOrderQuantity = it.maxOrderQuantity,
          discount = it.discount,
          slug = it.slug,
          valid_to_buy = it.valid_to_buy,
          updatedAt = it.updatedAt,
          category = it.category,
          createdAt = it.createdAt)
      }
    }.toFlowable()
  }

  /**
   * Only the payload is emitted, not the surrounding response.
   */
  fun getDrugDetail(slug: String): Flowable<MedicineDrug> = restApi.getDrugDetail(slug).map { it.payload }.toFlowable()

  /**
   * Unlike the other calls, the caller supplies the pincode and receives the whole response.
   */
  fun getMedicineDetail(slug: String, pincode: String): Flowable<MedicineDetailResponse> = restApi.getMedicineDetail(slug, pincode).toFlowable()

  /**
   * Results come 30 per page, with page 0 used when none is given.
   */
  fun searchProducts(query: String, categories: String = "MEDICINE", pincode: Boolean = false, page: Int = 0): Flowable<List<CartItem>> {
    return restApi.searchProducts(query, categories, preferences.pincode, 30, page).toFlowable().map {
      it.payload.items
    }
  }
}
