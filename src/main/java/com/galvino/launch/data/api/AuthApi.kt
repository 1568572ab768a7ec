package com.galvino.launch.data.api

import com.galvino.launch.data.models.AccessData
import com.galvino.launch.data.models.OTPResponse
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Phone OTP login; served without the customer's token.
 */
interface AuthApi {

    /**
     * The payload is REGISTERED when a customer with this mobile number exists.
     */
    @POST("/v5/auth/otp")
    fun sendOTPRequest(@Query("mobile") mobile: String): Single<OTPResponse>

    /**
     * Password grant: the mobile number is the username and the OTP the password.
     */
    @FormUrlEncoded
    @POST("/v5/auth/token")
    fun verifyOTP(@Field("grant_type") grantType: String,
                  @Field("username") mobile: String,
                  @Field("password") otp: String): Single<AccessData>
}
