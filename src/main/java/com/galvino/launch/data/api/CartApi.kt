/*
 * Declares the v6 cart endpoints as Retrofit calls returning Single. Medicine and lab carts share
 * the same paths. getCustomerCart and getCustomerLabCart differ only in the category fixed in the
 * path string. getCart and getLabCart, makeCart and makeLabCart, and transferCart and
 * transferLabCart call identical URLs and differ only in whether the reply is parsed as
 * CartResponse or LabCartResponse. Every mutating call except cartDelete answers with a cart.
 * applyCoupon and updateLabReportDeliveryOption return Response, so their non-2xx statuses arrive
 * as values, not errors.
 */
package com.galvino.launch.data.api

import com.galvino.launch.data.models.CartCreate
import com.galvino.launch.data.models.CartDoctorCallback
import com.galvino.launch.data.models.CartPatient
import com.galvino.launch.data.models.CartPostItem
import com.galvino.launch.data.models.CartResponse
import com.galvino.launch.data.models.CartShippingAddress
import com.galvino.launch.data.models.CartTransfer
import com.galvino.launch.data.models.GenericResponse
import com.galvino.launch.data.models.LabCartResponse
import com.galvino.launch.data.models.LabReportDeliveryOptions
import com.galvino.launch.data.models.RefillListPaginatedResponse
import com.galvino.launch.data.models.SelectedDateAndTime
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Medicine and lab carts. A cart that can no longer be changed or placed answers 412.
 */
interface CartApi {

    /**
     * The customer's latest open medicine cart; 404 when there is none.
     */
    @GET("/v6/cart/customer/{customer_id}?category=MEDICINE")
    fun getCustomerCart(@Path("customer_id") customerId: Long): Single<CartResponse>

    /**
     * cart_id is a String here, unlike the numeric customer, patient and prescription ids.
     */
    @GET("/v6/cart/{cart_id}")
    fun getCart(@Path("cart_id") cartId: String): Single<CartResponse>

    /**
     * Posts CartCreate to the same path as makeLabCart; only the parsed reply type differs.
     */
    @POST("/v6/cart")
    fun makeCart(@Body cartCreate: CartCreate): Single<CartResponse>

    /**
     * Answers with a GenericResponse rather than a cart.
     */
    @DELETE("/v6/cart/{cart_id}")
    fun cartDelete(@Path("cart_id") cartId: String): Single<GenericResponse>

    /**
     * The cart with its totals, delivery options and payment channels worked out.
     */
    @GET("/v6/cart/{cart_id}/summary")
    fun cartSummary(@Path("cart_id") cartId: String): Single<CartResponse>

    /**
     * The list replaces the cart's items.
     */
    @PUT("/v6/cart/{cart_id}/items")
    fun addItems(@Path("cart_id") cartId: String, @Body items: List<CartPostItem>): Single<CartResponse>

    /**
     * Sends a CartPatient body and returns the whole cart as it stands after the change.
     */
    @PUT("/v6/cart/{cart_id}/patient")
    fun addPatient(@Path("cart_id") cartId: String, @Body cartPatient: CartPatient): Single<CartResponse>

    /**
     * Same pattern with a CartShippingAddress body.
     */
    @PUT("/v6/cart/{cart_id}/shipping-address")
    fun addShippingAddress(@Path("cart_id") cartId: String,
                           @Body cartShippingAddress: CartShippingAddress): Single<CartResponse>

    /**
     * A null patientId leaves the query parameter out.
     */
    @Multipart
    @POST("/v6/cart/{cart_id}/prescription")
    fun addPrescription(@Path("cart_id") cartId: String, @Query("patient-id") patientId: Long?,
                        @Part file: MultipartBody.Part): Single<CartResponse>

    /**
     * The prescription is named by its numeric id in the path; the reply is the cart after
     * removal.
     */
    @DELETE("/v6/cart/{cart_id}/prescription/{prescription_id}")
    fun deletePrescription(@Path("cart_id") cartId: String,
                           @Path("prescription_id") prescriptionId: Long): Single<CartResponse>

    /**
     * 200 with the cart when the coupon applies, 400 when it doesn't, 412 for an invalid cart.
     */
    @PUT("/v6/cart/{cart_id}/coupon")
    fun applyCoupon(@Path("cart_id") cartId: String,
                    @Query("coupon-code") couponCode: String): Single<Response<CartResponse>>

    /**
     * deliveryOption goes as a query string and is not checked on this side.
     */
    @PUT("/v6/cart/{cart_id}/delivery-option")
    fun expressDelivery(@Path("cart_id") cartId: String,
                        @Query("delivery-option") deliveryOption: String): Single<CartResponse>

    /**
     * The new pincode is a query value on a bodiless PUT.
     */
    @PUT("/v6/cart/{cart_id}/pincode")
    fun updatePincode(@Path("cart_id") cartId: String, @Query("pincode") pincode: String): Single<CartResponse>

    /**
     * Sends a CartDoctorCallback body and returns the updated cart.
     */
    @PUT("/v6/cart/{cart_id}/doctor-callback")
    fun optForConsultationCall(@Path("cart_id") cartId: String,
                               @Body cartDoctorCallback: CartDoctorCallback): Single<CartResponse>

    /**
     * Hands a guest's cart to the customer who just logged in.
     */
    @PUT("/v6/cart/{cart_id}/transfer")
    fun transferCart(@Path("cart_id") cartId: String, @Body cartTransfer: CartTransfer): Single<CartResponse>

    /**
     * Makes the refill cart the customer's current cart.
     */
    @POST("/v6/cart/{cart_id}/refill")
    fun cartRefill(@Path("cart_id") cartId: String): Single<CartResponse>

    /**
     * count is the page size and page the page index; the customer is a path segment.
     */
    @GET("/v6/cart/refills/customer/{customer_id}")
    fun getRefillsPaginated(@Path("customer_id") customerId: Long, @Query("count") count: Int,
                            @Query("page") page: Int): Single<RefillListPaginatedResponse>

    /**
     * Same path as getCustomerCart with category=LAB fixed in the URL; the reply is parsed as
     * LabCartResponse.
     */
    @GET("/v6/cart/customer/{customer_id}?category=LAB")
    fun getCustomerLabCart(@Path("customer_id") customerId: Long): Single<LabCartResponse>

    /**
     * Same URL as getCart; the method called decides the reply type, not the server.
     */
    @GET("/v6/cart/{cart_id}")
    fun getLabCart(@Path("cart_id") cartId: String): Single<LabCartResponse>

    /**
     * Same POST as makeCart; only the reply type differs.
     */
    @POST("/v6/cart")
    fun makeLabCart(@Body cartCreate: CartCreate): Single<LabCartResponse>

    /**
     * Same PUT as transferCart, with the reply parsed as LabCartResponse.
     */
    @PUT("/v6/cart/{cart_id}/transfer")
    fun transferLabCart(@Path("cart_id") cartId: String, @Body cartTransfer: CartTransfer): Single<LabCartResponse>

    /**
     * The Response wrapper delivers non-2xx statuses to onSuccess with an error body instead of an
     * HttpException; the body type is CartResponse.
     */
    @PUT("/v6/cart/{cart_id}/report-delivery")
    fun updateLabReportDeliveryOption(@Path("cart_id") cartId: String,
                                      @Body labReportDeliveryOptions: LabReportDeliveryOptions): Single<Response<CartResponse>>

    /**
     * The one PATCH here sends only the chosen date and slot, and the reply is parsed as
     * LabCartResponse.
     */
    @PATCH("/v6/cart/{cart_id}/appointment")
    fun patchDateAndTimeSlotToAppointment(@Path("cart_id") cartId: String,
                                          @Body selectedDateAndTime: SelectedDateAndTime): Single<LabCartResponse>
}
