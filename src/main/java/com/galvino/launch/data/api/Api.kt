/*
 * Declares the main backend endpoints as Retrofit methods that return RxJava types. Every path
 * starts with a slash, so Retrofit resolves it against the host root of the base URL and drops any
 * path the base URL carries. A method that returns a bare model reports any non-2xx status as an
 * HttpException through onError. getPinCodeDetails returns Response instead, so its caller can
 * branch on the status code. Nothing is sent until the returned Single, Completable or Flowable is
 * subscribed, and each new subscription sends the request again.
 */
package com.galvino.launch.data.api

import com.galvino.launch.data.models.AddressListResponse
import com.galvino.launch.data.models.AddressResponse
import com.galvino.launch.data.models.ApplicablePointsResponse
import com.galvino.launch.data.models.CarePointsAmountResponse
import com.galvino.launch.data.models.CategoryResponse
import com.galvino.launch.data.models.CustomerConstants
import com.galvino.launch.data.models.CustomerResponse
import com.galvino.launch.data.models.FcmCustomer
import com.galvino.launch.data.models.GenericResponse
import com.galvino.launch.data.models.ImageUploadResponse
import com.galvino.launch.data.models.ItemResponse
import com.galvino.launch.data.models.LocalityResponse
import com.galvino.launch.data.models.MedicineDetailResponse
import com.galvino.launch.data.models.MedicineDrugResponse
import com.galvino.launch.data.models.MemberShipResponse
import com.galvino.launch.data.models.OrderDetailResponse
import com.galvino.launch.data.models.OrderListPaginatedResponse
import com.galvino.launch.data.models.OrderPrescriptionDeletionResponse
import com.galvino.launch.data.models.OrderPrescriptionsResponse
import com.galvino.launch.data.models.OrderResponse
import com.galvino.launch.data.models.PastPatientMedicineResponse
import com.galvino.launch.data.models.PatientListResponse
import com.galvino.launch.data.models.PatientPrescriptionsResponse
import com.galvino.launch.data.models.PatientResponse
import com.galvino.launch.data.models.PaymentChannelsResponse
import com.galvino.launch.data.models.PickupSlotTimings
import com.galvino.launch.data.models.PinCodeResponse
import com.galvino.launch.data.models.PlaceCart
import com.galvino.launch.data.models.PlaceOrder
import com.galvino.launch.data.models.PrescriptionsResponse
import com.galvino.launch.data.models.RazorPay
import com.galvino.launch.data.models.ReferralNameResponse
import com.galvino.launch.data.models.ReferredResponse
import com.galvino.launch.data.models.RegisteredNumbersResponse
import com.galvino.launch.data.models.RepeatInDayResponse
import com.galvino.launch.data.models.RepeatRequest
import com.galvino.launch.data.models.SubmitOrderPrescription
import com.galvino.launch.data.models.TopCitiesResponse
import com.galvino.launch.data.models.TrueCaller
import com.galvino.launch.data.models.TrueCallerResponse
import com.galvino.launch.data.models.WallCarouselResponse
import com.galvino.launch.data.models.WallResponse
import com.galvino.launch.data.models.WalletResponse
import com.galvino.launch.data.persistence.Customer
import com.galvino.launch.data.persistence.LcContact
import com.galvino.launch.data.persistence.Patient
import com.galvino.launch.data.persistence.ShippingAddress
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The main service, called with the customer's token. Unknown customers, patients without records,
 * unserviceable pincodes and empty order lists answer 404.
 */
interface Api {

    // Customer

    @GET("/v5/account/customer")
    fun getCustomerByNumber(@Query("mobile") mobile: String): Single<CustomerResponse>

    /**
     * A referral code that belongs to no customer answers 404.
     */
    @POST("/v5/account/customer")
    fun createCustomer(@Body customer: Customer): Single<CustomerResponse>

    /**
     * The id goes in the path and the edited Customer as the JSON body, serialised by the Moshi
     * converter from AppModule.
     */
    @PUT("/v5/account/customer/{customer_id}")
    fun updateCustomer(@Path("customer_id") customerId: Long, @Body customer: Customer): Single<CustomerResponse>

    @Multipart
    @POST("/v5/upload/{type}")
    fun uploadPhoto(@Path("type") type: String, @Part file: MultipartBody.Part): Single<ImageUploadResponse>

    /**
     * The TrueCaller object is posted as JSON, and the answer is parsed as TrueCallerResponse.
     */
    @POST("/v5/auth/truecaller")
    fun sendTrueCallerData(@Body trueCaller: TrueCaller): Single<TrueCallerResponse>

    /**
     * Takes the customer's numeric id, not the mobile number that getCustomerByNumber uses.
     */
    @GET("/v5/account/customer/{customer_id}/care-points")
    fun getCarePointsAmount(@Path("customer_id") customerId: Long): Single<CarePointsAmountResponse>

    /**
     * Same id-in-path form as getCarePointsAmount; the count comes back wrapped in
     * ReferredResponse.
     */
    @GET("/v5/account/customer/{customer_id}/referred-count")
    fun getReferredCount(@Path("customer_id") customerId: Long): Single<ReferredResponse>

    /**
     * Keyed by mobile number as a query parameter, which Retrofit URL-encodes, unlike the id-keyed
     * customer calls above.
     */
    @GET("/v5/account/customer/membership")
    fun getMembershipDetails(@Query("mobile") mobile: String): Single<MemberShipResponse>

    /**
     * The referral code is placed in the path and percent-encoded by Retrofit.
     */
    @GET("/v5/account/referral/{referral_code}")
    fun getReferralName(@Path("referral_code") referralCode: String): Single<ReferralNameResponse>

    /**
     * Completable: the reply body is thrown away, and the subscriber sees only completion or an
     * HttpException.
     */
    @PUT("/v5/account/customer/{customer_id}/fcm")
    fun updateCustomerFcmToken(@Path("customer_id") customerId: Long, @Body fcmCustomer: FcmCustomer): Completable

    /**
     * Takes no parameters; the body is parsed directly as CustomerConstants.
     */
    @GET("/v5/constants")
    fun getConstants(): Single<CustomerConstants>

    // Wall

    @GET("/v5/wall")
    fun getWall(): Single<WallResponse>

    /**
     * type is sent as a plain query value; the call never checks which values are accepted.
     */
    @GET("/v5/wall/carousel")
    fun getWallCarousel(@Query("type") type: String): Single<WallCarouselResponse>

    // Wallet

    @GET("/v5/account/customer/{customer_id}/wallet")
    fun getWalletPaginated(@Path("customer_id") customerId: Long, @Query("count") count: Int,
                           @Query("page") page: Int, @Query("cash-type") cashType: String): Single<WalletResponse>

    // Patients and prescriptions

    @GET("/v5/account/customer/{customer_id}/patients")
    fun getPatients(@Path("customer_id") customerId: Long): Single<PatientListResponse>

    /**
     * The owner comes from the path and the new Patient from the JSON body; the reply is a
     * PatientResponse.
     */
    @POST("/v5/account/customer/{customer_id}/patients")
    fun createPatient(@Path("customer_id") customerId: Long, @Body patient: Patient): Single<PatientResponse>

    /**
     * Both ids are path segments, so the patient is addressed under its customer.
     */
    @PUT("/v5/account/customer/{customer_id}/patients/{patient_id}")
    fun updatePatient(@Path("customer_id") customerId: Long, @Path("patient_id") patientId: Long,
                      @Body patient: Patient): Single<PatientResponse>

    /**
     * Keyed by customer, so it pages across that customer's patients; count is the page size and
     * page the page index, both sent as query values.
     */
    @GET("/v5/account/customer/{customer_id}/prescriptions")
    fun getPatientPrescriptions(@Path("customer_id") customerId: Long, @Query("count") count: Int,
                                @Query("page") page: Int): Single<PatientPrescriptionsResponse>

    /**
     * Keyed by a single patient and not paginated, unlike getPatientPrescriptions.
     */
    @GET("/v5/account/patient/{patient_id}/prescriptions")
    fun getPrescriptions(@Path("patient_id") patientId: Long): Single<PrescriptionsResponse>

    /**
     * The pincode travels with the patient id, so the same patient can get a different answer for
     * each delivery area.
     */
    @GET("/v5/account/patient/{patient_id}/medicines")
    fun getPastPatientMedicines(@Path("patient_id") patientId: Long,
                                @Query("pincode") pincode: String): Single<PastPatientMedicineResponse>

    // Addresses and locations

    @GET("/v5/account/customer/{customer_id}/addresses")
    fun getAllAddresses(@Path("customer_id") customerId: Long): Single<AddressListResponse>

    /**
     * The whole ShippingAddress is posted as JSON under the customer in the path.
     */
    @POST("/v5/account/customer/{customer_id}/addresses")
    fun createAddress(@Path("customer_id") customerId: Long, @Body address: ShippingAddress): Single<AddressResponse>

    /**
     * Names the address in the path as well as the customer, and sends the full address as the
     * body.
     */
    @PUT("/v5/account/customer/{customer_id}/addresses/{address_id}")
    fun updateAddress(@Path("customer_id") customerId: Long, @Path("address_id") addressId: Long,
                      @Body address: ShippingAddress): Single<AddressResponse>

    /**
     * The callers read the status: 404 is an unserviceable pincode.
     */
    @GET("/v5/location/pincode/{pincode}")
    fun getPinCodeDetails(@Path("pincode") pincode: String): Single<Response<PinCodeResponse>>

    /**
     * All four values are non-null, so each is always sent; an empty locality still goes out as
     * locality= with no value.
     */
    @GET("/v5/location/localities")
    fun getLocalityDetails(@Query("state") state: String, @Query("city") city: String,
                           @Query("page") page: Long, @Query("locality") locality: String): Single<LocalityResponse>

    /**
     * No parameters; the reply is TopCitiesResponse.
     */
    @GET("/v5/location/top-cities")
    fun getTopCities(): Single<TopCitiesResponse>

    // Catalogue

    @GET("/v5/catalog/products/search")
    fun searchProducts(@Query("query") query: String, @Query("categories") categories: String,
                       @Query("pincode") pincode: String, @Query("count") count: Int,
                       @Query("page") page: Int): Single<ItemResponse>

    /**
     * Same filters as searchProducts plus two flags, each sent as the text true or false, e.g.
     * is-top-pick=true.
     */
    @GET("/v5/catalog/products/popular")
    fun getPopularProducts(@Query("query") query: String, @Query("categories") categories: String,
                           @Query("pincode") pincode: String, @Query("is-top-pick") isTopPick: Boolean,
                           @Query("is-best-seller") isBestSeller: Boolean, @Query("count") count: Int,
                           @Query("page") page: Int): Single<ItemResponse>

    /**
     * Same text form for the flag; count and page page through the categories.
     */
    @GET("/v5/catalog/categories")
    fun getCategories(@Query("is-top-pick") isTopPick: Boolean, @Query("count") count: Int,
                      @Query("page") page: Int): Single<CategoryResponse>

    /**
     * The product slug is a path segment; the pincode is sent alongside, so details can vary by
     * area.
     */
    @GET("/v5/catalog/products/{slug}")
    fun getMedicineDetail(@Path("slug") slug: String, @Query("pincode") pincode: String): Single<MedicineDetailResponse>

    /**
     * Keyed by molecule slug alone, with no pincode.
     */
    @GET("/v5/catalog/molecules/{slug}")
    fun getDrugDetail(@Path("slug") slug: String): Single<MedicineDrugResponse>

    /**
     * Slots are looked up by pincode only.
     */
    @GET("/v5/lab/slots")
    fun getPickupSlotTimings(@Query("pincode") pincode: String): Single<PickupSlotTimings>

    // Contacts

    @POST("/v5/account/customer/{customer_id}/invites")
    fun inviteContacts(@Path("customer_id") customerId: Long, @Body contacts: List<LcContact>): Flowable<GenericResponse>

    /**
     * The numbers go as a JSON list in the POST body rather than the query, so a long list still
     * fits in one call.
     */
    @POST("/v5/account/customer/{customer_id}/registered-numbers")
    fun getRegisteredUsers(@Path("customer_id") customerId: Long,
                           @Body mobiles: List<String>): Single<RegisteredNumbersResponse>

    // Orders

    @GET("/v5/order/customer/{customer_id}")
    fun getAllRecentOrdersPaginated(@Path("customer_id") customerId: Long, @Query("page") page: Int,
                                    @Query("count") count: Int,
                                    @Query("category") category: String): Single<OrderListPaginatedResponse>

    /**
     * Addressed by order id alone; the customer is not part of the path.
     */
    @GET("/v5/order/{order_id}")
    fun getOrderDetail(@Path("order_id") orderId: Long): Single<OrderDetailResponse>

    /**
     * The order id is an Int here, and a RepeatRequest body is sent; the reply is
     * RepeatInDayResponse rather than OrderResponse.
     */
    @POST("/v5/order/{order_id}/repeat")
    fun repeatOrder(@Path("order_id") orderId: Int, @Body repeatRequest: RepeatRequest): Single<RepeatInDayResponse>

    /**
     * Order and prescription ids are path segments, while the customer id travels as the
     * customer-id query parameter.
     */
    @DELETE("/v5/order/{order_id}/prescriptions/{prescription_id}")
    fun deletePrescriptionFromOrder(@Path("order_id") orderId: Long, @Path("prescription_id") prescriptionId: Long,
                                    @Query("customer-id") customerId: Long): Single<OrderPrescriptionDeletionResponse>

    /**
     * PUT replaces the order's prescription set from the body; the reply is the full
     * OrderDetailResponse.
     */
    @PUT("/v5/order/{order_id}/prescriptions")
    fun submitOrderPrescriptions(@Path("order_id") orderId: Long,
                                 @Body prescriptions: SubmitOrderPrescription): Single<OrderDetailResponse>

    /**
     * Uploads one file as multipart; customer-id goes in the query, not as a form part.
     */
    @Multipart
    @POST("/v5/order/{order_id}/prescriptions")
    fun addPrescriptionToOrder(@Path("order_id") orderId: Long, @Query("customer-id") customerId: Long,
                               @Part prescriptionFile: MultipartBody.Part): Single<OrderPrescriptionsResponse>

    /**
     * Pays an order placed before (retry payment, or cash on delivery instead).
     */
    @POST("/v5/order/place")
    fun placeOrder(@Body placeOrder: PlaceOrder): Single<OrderResponse>

    /**
     * Turns the cart into an order: 412 for an invalid cart, 428 when assured delivery is not
     * available at the cart's pincode (the cart then falls back to normal service).
     */
    @POST("/v5/order/place-cart")
    fun placeCart(@Body placeCart: PlaceCart): Single<OrderResponse>

    /**
     * Posts the RazorPay object for the order in the path; the answer is parsed as OrderResponse.
     */
    @POST("/v5/order/{order_id}/verify")
    fun verifyOrder(@Path("order_id") orderId: Long, @Body razorPay: RazorPay): Single<OrderResponse>

    /**
     * Keyed by order id; no body is sent.
     */
    @GET("/v5/order/{order_id}/payment-channels")
    fun getPaymentChannels(@Path("order_id") orderId: Long): Single<PaymentChannelsResponse>

    /**
     * amount is converted with its toString, so 250.0 goes out as amount=250.0.
     */
    @GET("/v5/account/customer/{customer_id}/applicable-points")
    fun getApplicablePointsForOrder(@Path("customer_id") customerId: Long,
                                    @Query("amount") amount: Double): Single<ApplicablePointsResponse>
}
