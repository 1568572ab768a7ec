/*
 * Order models one order whose fields carry Moshi JSON key names and which can be passed between
 * Android components as a Parcelable. The raw _state and _status strings are joined into one key
 * and looked up in STATE_MAP for the general flow or LAB_STATE_MAP for the lab flow. The resulting
 * enum is then mapped to a string resource, with R.string.processing as the fallback when nothing
 * matches. writeToParcel and the nested Creator must walk the fields in exactly the same order,
 * and each nullable number or boolean carries a 1/0 presence int ahead of its value. from builds
 * an Order from an OrderDetail, filling some fields with fixed values and leaving others at their
 * defaults.
 */
package com.galvino.launch.data.persistence

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.galvino.launch.R
import com.galvino.launch.data.models.DeliveryOption
import com.galvino.launch.data.models.OrderDetail
import com.galvino.launch.data.models.ServiceType
import com.galvino.launch.utility.Identifiable
import com.squareup.moshi.Json

@SuppressLint("ParcelCreator")
data class Order(
    @Json(name = "id")
    val id: Long,
    @Json(name = "display_order_id")
    val displayOrderId: String? = "",
    @Json(name = "status")
    val _status: String,
    @Json(name = "state")
    val _state: String,
    @Json(name = "customer_id")
    val customerId: Long,
    @Json(name = "shipping_address_id")
    val shippingAddressId: Long = 0,
    @Json(name = "order_type")
    val orderType: String?,
    @Json(name = "patient_id")
    val patientId: Long = 0,
    @Json(name = "patient_first_name")
    val patientFirstName: String?,
    @Json(name = "patient_last_name")
    val patientLastName: String?,
    @Json(name = "source")
    val source: String?,
    @Json(name = "packaging_type")
    val packagingType: String?,
    @Json(name = "total_sale_price")
    val totalSalePrice: Double = 0.0,
    @Json(name = "total_mrp")
    val totalMrp: Double = 0.0,
    @Json(name = "discount")
    val discount: Double = 0.0,
    @Json(name = "redeemed_care_points")
    val redeemedCarePoints: Long = 0,
    @Json(name = "total_tax_amount")
    val totalTaxAmount: Double = 0.0,
    @Json(name = "coupon_discount")
    val couponDiscount: Double = 0.0,
    @Json(name = "coupon_code")
    val couponCode: String?,
    @Json(name = "payment_type")
    val paymentType: String?,
    @Json(name = "promised_delivery_date")
    val promisedDeliveryDate: Long = 0,
    @Json(name = "updated_at")
    val updatedAt: Long = 0,
    @Json(name = "created_at")
    val createdAt: Long = 0,
    @Json(name = "comment")
    val comment: String?,
    @Json(name = "is_uploaded")
    val isUploaded: Boolean? = true,
    @Json(name = "delivery_option")
    val deliveryOption: String? = DeliveryOption.NORMAL.name,
    @Json(name = "service_type")
    val serviceType: String? = ServiceType.NORMAL.name,
    @Json(name = "prescription_provided")
    val prescriptionProvided: Boolean = false,
    @Json(name = "doctor_callback")
    val doctorCallback: Boolean = false,
    @Json(name = "redeemed_cash")
    val redeemedCash: Float? = 0f,
    @Json(name = "manual_delivery_option_change_reason")
    val manualDeliveryOptionChangeReason: String?,
    @Json(name = "manual_service_type_change_reason")
    val manualServiceTypeChangeReason: String?,
    @Json(name = "seller_name")
    val sellerName: String?,
    @Json(name = "payment_method")
    val paymentMethod: String?,
    @Json(name = "total_payable_amount")
    val totalPayableAmount: Float = 0f,
    @Json(name = "payment_confirmation_time")
    val paymentConfirmationTime: Int?,
    @Json(name = "payment_cancellation_time")
    val paymentCancellationTime: Int?,
    @Json(name = "customer_care_number")
    val customerCareNumber: String?,
    @Json(name = "gateway_amount")
    val gatewayAmount: Float = 0f,
    @Json(name="remaining_payable_amount")
    val remainingPayableAmount : Float = 0f,
    @Json(name = "is_tele_consult")
    val isTeleConsult: Boolean = false,
    @Json(name = "appointment_date")
    val appointmentDate: Long?,
    @Json(name = "appointment_slot")
    val appointmentSlot: String?,
    @Json(name = "report_hard_copy_required")
    val reportHardCopyRequired: Boolean,
    @Json(name = "report_delivery_charge")
    val reportDeliveryCharge: Float?,
    @Json(name = "category")
    val category: String,
    @Json(name = "estimate_min_delivery_day")
    val estimateMinDeliveryDay: Int?,
    @Json(name = "effective_total_discount")
    val effective_total_discount:Float = 0f,
    @Json(name = "coupon_cashback")
    val coupon_cashback:Float = 0f,
    @Json(name = "redeemable_coupon_cashback")
    val redeemable_coupon_cashback:Float = 0f,
    @Json(name = "effective_total_discount_percentage")
    val effective_total_discount_percentage:Float = 0f,
    @Json(name = "estimate_max_delivery_day")
    val estimateMaxDeliveryDay: Int?
) : Identifiable, Parcelable {

    // The numeric id as a decimal string, e.g. id 1057 gives "1057".
    override val identifier: String
        get() = "$id"

    // The state maps are keyed by "<state>-<status>".
    val state: State?
        get() = STATE_MAP["$_state-$_status"]

    // A null state from an unmatched key falls back to R.string.processing. Every State has an
    // entry in STATE_STRING_RES_MAP, so the fallback is reached only through null. Example: _state
    // "SHIPPED" with _status "IN_TRANSIT" gives DISPATCHED and then R.string.dispatched.
    fun getStateStringRes(): Int = STATE_STRING_RES_MAP[state] ?: R.string.processing

    // Uses the same joined key against LAB_STATE_MAP, so the two views can differ. "NEW-NEW" gives
    // PROCESSING as state but CONFIRMED as labState. "PROCESSING-SAMPLE_COLLECTED" has a labState
    // of SAMPLE_PICKED but a null state.
    val labState: LabState?
        get() = LAB_STATE_MAP["$_state-$_status"]

    // Null labState falls back to R.string.processing. Every LabState has an entry in
    // LAB_STATE_STRING_RES_MAP, so only an unmatched key reaches the fallback.
    fun getLabStateStringRes(): Int = LAB_STATE_STRING_RES_MAP[labState] ?: R.string.processing

    // Checks _status alone and ignores _state, so any state paired with status PAYMENT_PENDING or
    // PAYMENT_FAILED returns true. The State enum is used here only for its name strings.
    val showPaymentOption: Boolean
        get() = _status == State.PAYMENT_PENDING.name || _status == State.PAYMENT_FAILED.name

    // Both matching keys map to LabState.CONFIRMED, as does "PROCESSING-ASSIGNED". labState
    // therefore cannot tell the trackable stages apart, which is why this compares the raw joined
    // key instead.
    val showTrack: Boolean
        get() = "$_state-$_status" == "PROCESSING-OUT_FOR_SAMPLE_COLLECTION" || "$_state-$_status" == "PROCESSING-REACHED_TO_CUSTOMER_LOCATION"
    enum class Type {
        NORMAL, REFILL
    }

    // Display buckets into which many raw keys collapse. For example, seven PROCESSING-* keys and
    // two PACKED-* keys all become CONFIRMED.
    enum class State {
        PROCESSING, CONFIRMED, DISPATCHED, DELIVERED, RETURNED, CANCELLED, PAYMENT_PENDING, PAYMENT_FAILED, PAYMENT_CONFIRMED, CUSTOMER_PRESCRIPTION_PENDING
    }

    // Lab-flow display buckets produced by LAB_STATE_MAP.
    enum class LabState {
        CONFIRMED, SAMPLE_PICKED, TEST_COMPLETED, REPORT_SENT, SAMPLE_REJECTED, CANCELLED, PAYMENT_PENDING, PAYMENT_FAILED, PAYMENT_CONFIRMED
    }

    // Rebuilds an Order from a parcel written by writeToParcel.
    class Creator : Parcelable.Creator<Order> {
        /**
         * Arguments are read positionally in constructor order. Kotlin evaluates them left to
         * right, so each read consumes the next value that writeToParcel wrote. For a nullable
         * field, the first readInt is the presence flag and the value is read only when that flag
         * is non-zero. The three !! reads are for _status, _state and category, which
         * writeToParcel always writes as non-null strings.
         */
        override fun createFromParcel(parcel: Parcel) = Order(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readLong(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readFloat(),
            if (parcel.readInt()==0) null else parcel.readInt(),
            if (parcel.readInt()==0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
        )

        /**
         * Returns an array of the given size with every slot null.
         */
        override fun newArray(size: Int): Array<Order?> = arrayOfNulls(size)
    }

    // Lookup tables shared by all instances. Keys are exact, case-sensitive "<state>-<status>"
    // strings.
    companion object {
        /**
         * Any combination absent here makes state null. Several raw keys can share one result,
         * e.g. both "SHIPPED-DELIVERED" and "COMPLETE-DELIVERED" give DELIVERED, and
         * "COMPLETE-CANCELLED" and "CANCELLED-CANCELLED" both give CANCELLED.
         */
        val STATE_MAP = mapOf(
            "NEW-NEW" to State.PROCESSING,
            "NEW-DIGITIZED" to State.PROCESSING,
            "NEW-PRESCRIPTION_PENDING" to State.PROCESSING,
            "NEW-PRESCRIPTION_PROCESSED" to State.PROCESSING,
            "NEW-CUSTOMER_PRESCRIPTION_PENDING" to State.CUSTOMER_PRESCRIPTION_PENDING,
            "NEW-VERIFIED" to State.PROCESSING,
            "NEW-PAYMENT_PENDING" to State.PAYMENT_PENDING,
            "NEW-PAYMENT_FAILED" to State.PAYMENT_FAILED,
            "NEW-PAYMENT_CONFIRMED" to State.PAYMENT_CONFIRMED,
            "PROCESSING-NEW" to State.CONFIRMED,
            "PROCESSING-PART_FULFILLABLE" to State.CONFIRMED,
            "PROCESSING-FULFILLABLE" to State.CONFIRMED,
            "PROCESSING-IN_PICKING" to State.CONFIRMED,
            "PROCESSING-PART_PICKED" to State.CONFIRMED,
            "PROCESSING-PICKED" to State.CONFIRMED,
            "PROCESSING-INVOICED" to State.CONFIRMED,
            "PACKED-NEW" to State.CONFIRMED,
            "PACKED-MANIFESTED" to State.CONFIRMED,
            "SHIPPED-DISPATCHED" to State.DISPATCHED,
            "SHIPPED-IN_SCAN_AT_HUB" to State.DISPATCHED,
            "SHIPPED-IN_TRANSIT" to State.DISPATCHED,
            "SHIPPED-OUT_FOR_DELIVERY" to State.DISPATCHED,
            "SHIPPED-DELIVERED" to State.DELIVERED,
            "COMPLETE-DELIVERED" to State.DELIVERED,
            "COMPLETE-RETURNED" to State.RETURNED,
            "COMPLETE-CANCELLED" to State.CANCELLED,
            "CANCELLED-CANCELLED" to State.CANCELLED,
            "RETURNED-REQUESTED" to State.RETURNED,
            "RETURNED-RECEIVED" to State.RETURNED
        )

        /**
         * Covers all ten State values, one resource each. PROCESSING and CONFIRMED use the same
         * resources as the lab map for CONFIRMED, CANCELLED and the payment states.
         */
        val STATE_STRING_RES_MAP = mapOf(
            State.PROCESSING to R.string.processing,
            State.CONFIRMED to R.string.confirmed,
            State.DISPATCHED to R.string.dispatched,
            State.DELIVERED to R.string.delivered,
            State.RETURNED to R.string.returned,
            State.CANCELLED to R.string.cancelled,
            State.PAYMENT_PENDING to R.string.payment_pending,
            State.PAYMENT_FAILED to R.string.payment_failed,
            State.PAYMENT_CONFIRMED to R.string.payment_confirmed,
            State.CUSTOMER_PRESCRIPTION_PENDING to R.string.customer_prescription_pending
        )

        /**
         * In the lab flow, "TESTING_IN_PROGRESS-NEW" still counts as SAMPLE_PICKED, and both
         * rejected and dismissed samples become SAMPLE_REJECTED. Both CONSULTATION keys are
         * reported as REPORT_SENT.
         */
        val LAB_STATE_MAP = mapOf(
            "NEW-NEW" to LabState.CONFIRMED,
            "NEW-DIGITIZED" to LabState.CONFIRMED,
            "NEW-VERIFIED" to LabState.CONFIRMED,
            "NEW-PAYMENT_PENDING" to LabState.PAYMENT_PENDING,
            "NEW-PAYMENT_FAILED" to LabState.PAYMENT_FAILED,
            "NEW-PAYMENT_CONFIRMED" to LabState.PAYMENT_CONFIRMED,
            "PROCESSING-NEW" to LabState.CONFIRMED,
            "PROCESSING-ASSIGNED" to LabState.CONFIRMED,
            "PROCESSING-OUT_FOR_SAMPLE_COLLECTION" to LabState.CONFIRMED,
            "PROCESSING-REACHED_TO_CUSTOMER_LOCATION" to LabState.CONFIRMED,
            "PROCESSING-SAMPLE_COLLECTED" to LabState.SAMPLE_PICKED,
            "SAMPLE_IN_TRANSIT-IN_SCAN_COLLECTION_CENTRE" to LabState.SAMPLE_PICKED,
            "SAMPLE_IN_TRANSIT-OUT_FOR_COLLECTION_CENTRE" to LabState.SAMPLE_PICKED,
            "SAMPLE_IN_TRANSIT-OUT_FOR_LAB" to LabState.SAMPLE_PICKED,
            "SAMPLE_IN_TRANSIT-IN_SCAN_LAB" to LabState.SAMPLE_PICKED,
            "TESTING_IN_PROGRESS-NEW" to LabState.SAMPLE_PICKED,
            "TESTING_IN_PROGRESS-SAMPLE_REJECTED" to LabState.SAMPLE_REJECTED,
            "TESTING_IN_PROGRESS-SAMPLE_DISMISSED" to LabState.SAMPLE_REJECTED,
            "TESTING_IN_PROGRESS-SAMPLE_TESTED" to LabState.TEST_COMPLETED,
            "COMPLETED-NEW" to LabState.TEST_COMPLETED,
            "COMPLETED-REPORT_GENERATED" to LabState.TEST_COMPLETED,
            "DELIVERED-DIGITAL_REPORT_SENDED" to LabState.REPORT_SENT,
            "DELIVERED-REPORT_IN_TRANSIT" to LabState.REPORT_SENT,
            "DELIVERED-REPORT_DELIVERED" to LabState.REPORT_SENT,
            "CONSULTATION-PENDING" to LabState.REPORT_SENT,
            "CONSULTATION-COMPLETED" to LabState.REPORT_SENT,
            "CANCELLED-CANCELLED" to LabState.CANCELLED
        )

        /**
         * Covers all nine LabState values.
         */
        val LAB_STATE_STRING_RES_MAP = mapOf(
            LabState.CONFIRMED to R.string.confirmed,
            LabState.SAMPLE_PICKED to R.string.sample_picked,
            LabState.TEST_COMPLETED to R.string.test_completed,
            LabState.REPORT_SENT to R.string.report_sent,
            LabState.SAMPLE_REJECTED to R.string.sample_rejected,
            LabState.CANCELLED to R.string.cancelled,
            LabState.PAYMENT_PENDING to R.string.payment_pending,
            LabState.PAYMENT_FAILED to R.string.payment_failed,
            LabState.PAYMENT_CONFIRMED to R.string.payment_confirmed
        )

        /**
         * The first 24 arguments are positional in constructor order, and the rest are named. A
         * missing patient gives patientId 0 and empty first and last names. packagingType and
         * paymentType are set to empty strings. A null isUploaded becomes false here, not the
         * constructor default of true. deliveryOption, serviceType, prescriptionProvided,
         * doctorCallback, redeemedCash and the four discount and cashback floats are not passed,
         * so they take their defaults.
         */
        fun from(orderDetail: OrderDetail) = Order(
            orderDetail.id,
            orderDetail.displayOrderId,
            orderDetail._status,
            orderDetail._state,
            orderDetail.customerId,
            orderDetail.shippingAddressId,
            orderDetail.orderType,
            orderDetail.patient?.id ?: 0,
            orderDetail.patient?.firstName ?: "",
            orderDetail.patient?.lastName ?: "",
            orderDetail.source,
            "",
            orderDetail.totalSalePrice,
            orderDetail.totalMrp,
            orderDetail.discount,
            orderDetail.redeemedCarePoints,
            orderDetail.totalTaxAmount,
            orderDetail.couponDiscount,
            orderDetail.couponCode,
            "",
            orderDetail.promisedDeliveryDate,
            orderDetail.updatedAt,
            orderDetail.createdAt,
            orderDetail.comment,
            isUploaded = orderDetail.isUploaded ?: false,
            manualDeliveryOptionChangeReason = orderDetail.manualDeliveryOptionChangeReason,
            manualServiceTypeChangeReason = orderDetail.manualServiceTypeChangeReason,
            sellerName = orderDetail.sellerName,
            paymentMethod = orderDetail.paymentMethod.value,
            totalPayableAmount = orderDetail.totalPayableAmount,
            paymentConfirmationTime = orderDetail.paymentConfirmationTime,
            paymentCancellationTime = orderDetail.paymentCancellationTime,
            customerCareNumber = orderDetail.customerCareNumber,
            gatewayAmount = orderDetail.gatewayAmount,
            remainingPayableAmount = orderDetail.remainingPayableAmount,
            isTeleConsult = orderDetail.isTeleConsult,
            appointmentDate = orderDetail.appointmentDate,
            appointmentSlot = orderDetail.appointmentSlot,
            reportHardCopyRequired = orderDetail.reportHardCopyRequired,
            reportDeliveryCharge = orderDetail.reportDeliveryCharge,
            category=orderDetail.category,
            estimateMinDeliveryDay = orderDetail.estimateMinDeliveryDay,
            estimateMaxDeliveryDay = orderDetail.estimateMaxDeliveryDay
        )

        @JvmField
        val CREATOR: Parcelable.Creator<Order> = Creator()
    }

    // Zero declares that the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int = 0


    // The write order is a contract with Creator.createFromParcel. Inserting, removing or
    // reordering a write without the matching read shifts every later value into the wrong field.
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        writeString(displayOrderId)
        writeString(_status)
        writeString(_state)
        writeLong(customerId)
        writeLong(shippingAddressId)
        writeString(orderType)
        writeLong(patientId)
        writeString(patientFirstName)
        writeString(patientLastName)
        writeString(source)
        writeString(packagingType)
        writeDouble(totalSalePrice)
        writeDouble(totalMrp)
        writeDouble(discount)
        writeLong(redeemedCarePoints)
        writeDouble(totalTaxAmount)
        writeDouble(couponDiscount)
        writeString(couponCode)
        writeString(paymentType)
        writeLong(promisedDeliveryDate)
        writeLong(updatedAt)
        writeLong(createdAt)
        writeString(comment)
        // Encodes a nullable Boolean in one or two ints. Null is written as a single 0, true as 1
        // then 1, and false as 1 then 0.
        if (isUploaded != null) {
            writeInt(1)
            writeInt(if (isUploaded) 1 else 0)
        } else {
            writeInt(0)
        }
        writeString(deliveryOption)
        writeString(serviceType)
        // Non-null booleans take a single 1/0 int with no presence flag.
        writeInt(if (prescriptionProvided) 1 else 0)
        writeInt(if (doctorCallback) 1 else 0)
        // Nullable Float: a presence int, then the float only when the value is non-null.
        if (redeemedCash != null) {
            writeInt(1)
            writeFloat(redeemedCash)
        } else {
            writeInt(0)
        }
        writeString(manualDeliveryOptionChangeReason)
        writeString(manualServiceTypeChangeReason)
        writeString(sellerName)
        writeString(paymentMethod)
        writeFloat(totalPayableAmount)
        // The presence flag keeps a real 0 distinct from null. A value of 0 is written as 1 then
        // 0, while null is written as a single 0.
        if (paymentConfirmationTime != null) {
            writeInt(1)
            writeInt(paymentConfirmationTime)
        } else {
            writeInt(0)
        }
        if (paymentCancellationTime != null) {
            writeInt(1)
            writeInt(paymentCancellationTime)
        } else {
            writeInt(0)
        }
        writeString(customerCareNumber)
        writeFloat(gatewayAmount)
        writeFloat(remainingPayableAmount)
        writeInt(if (isTeleConsult) 1 else 0)
        // The presence int is followed by a long, not an int, so the reader must use readLong for
        // this slot.
        if (appointmentDate != null) {
            writeInt(1)
            writeLong(appointmentDate)
        } else {
            writeInt(0)
        }
        writeString(appointmentSlot)
        writeInt(if (reportHardCopyRequired) 1 else 0)
        if (reportDeliveryCharge != null) {
            writeInt(1)
            writeFloat(reportDeliveryCharge)
        } else {
            writeInt(0)
        }
        // Written unconditionally because category is non-null. The reader unwraps it with !!.
        writeString(category)
        if(estimateMinDeliveryDay!=null){
            writeInt(1)
            writeInt(estimateMinDeliveryDay)
        }else{
            writeInt(0)
        }
        // These four floats sit between the two delivery-day fields, matching their constructor
        // positions. Orders built by from write 0f for each of them.
        writeFloat(effective_total_discount)
        writeFloat(coupon_cashback)
        writeFloat(redeemable_coupon_cashback)
        writeFloat(effective_total_discount_percentage)
        // The last slot in the parcel, matching the constructor's final parameter.
        if(estimateMaxDeliveryDay!=null){
            writeInt(1)
            writeInt(estimateMaxDeliveryDay)
        }else{
            writeInt(0)
        }
    }
}
