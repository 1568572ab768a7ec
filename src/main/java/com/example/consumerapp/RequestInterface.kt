/*
 * Declares two Retrofit endpoints that both send the Authorization header and return an RxJava
 * Observable: one reads a customer's memberships by the customer-id query, and the other PUTs a
 * membership item into the cart named by the cart_id path segment.
 */
package com.example.consumerapp

import com.galvino.launch.data.models.CartPostItemMembership
import com.galvino.launch.data.models.MembershipCardData
import com.galvino.launch.data.models.MembershipData

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface RequestInterface {

    @GET("/v5/account/customer/memberships")
    fun getData(@Header("Authorization") authToken: String, @Query("customer-id") id: Long): Observable<MembershipData>

    @PUT("/v6/cart/{cart_id}/item")
    fun updateMembership(@Header("Authorization") authToken: String,
                         @Path("cart_id") cartId: String, @Body cartPostItemMembership: CartPostItemMembership): Observable<MembershipCardData>
}
