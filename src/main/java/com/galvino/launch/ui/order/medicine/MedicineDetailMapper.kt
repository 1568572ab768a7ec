/*
 * Pulls the medicine detail out of a detail response so the stream can emit the detail itself.
 */
package com.galvino.launch.ui.order.medicine

import com.galvino.launch.data.models.MedicineDetail
import com.galvino.launch.data.models.MedicineDetailResponse
import io.reactivex.functions.Function

object MedicineDetailMapper : Function<MedicineDetailResponse, MedicineDetail> {

    override fun apply(it: MedicineDetailResponse) = it.payload
}
