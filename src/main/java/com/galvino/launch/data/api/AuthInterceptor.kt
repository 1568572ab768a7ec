package com.galvino.launch.data.api

import com.galvino.launch.utility.preferences.AppPreferences
import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Inject

/**
 * Adds the customer's access token to the requests of the news (Firebase) client.
 */
class AuthInterceptor @Inject constructor(private val preferences: AppPreferences) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = preferences.accessToken
        val request = if (token.isNullOrEmpty()) chain.request() else chain.request().newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
        return chain.proceed(request)
    }
}
