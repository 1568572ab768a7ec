package com.galvino.launch.data.api

import android.content.Context
import com.galvino.launch.data.models.AccessData
import com.galvino.launch.events.AppAction
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.utility.preferences.AppPreferences
import com.squareup.moshi.Moshi
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named

/**
 * Adds the API key and the customer's access token to every request of the authenticated client.
 * A 401 on a request that carried a token is answered by one refresh with the stored refresh
 * token; if that fails too, the session is over and ACTION_REFRESH_APP asks the screens to log out.
 */
class ApiClient @Inject constructor(
    private val context: Context,
    @Named("BASE_URL") private val baseUrl: String,
    @Named("API_KEY") private val apiKey: String,
    private val moshi: Moshi,
    private val preferences: AppPreferences,
    private val bus: StickyEventBus<Any>
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = preferences.accessToken
        val response = chain.proceed(authorize(chain.request(), token))
        if (response.code() != 401 || token.isNullOrEmpty()) {
            return response
        }
        val refreshed = synchronized(this) {
            // Another request may have refreshed the token while this one waited.
            if (preferences.accessToken != token) true else refresh()
        }
        if (!refreshed) {
            bus.post(AppAction.ACTION_REFRESH_APP)
            return response
        }
        response.close()
        return chain.proceed(authorize(chain.request(), preferences.accessToken))
    }

    private fun authorize(request: Request, token: String?): Request {
        val builder = request.newBuilder().header("X-Api-Key", apiKey)
        if (!token.isNullOrEmpty()) {
            builder.header("Authorization", "Bearer $token")
        }
        return builder.build()
    }

    private fun refresh(): Boolean {
        val refreshToken = preferences.refreshToken.takeIf { it.isNotEmpty() } ?: return false
        val url = HttpUrl.get(baseUrl).resolve("/v5/auth/token") ?: return false
        val request = Request.Builder()
            .url(url)
            .header("X-Api-Key", apiKey)
            .post(FormBody.Builder()
                .add("grant_type", "refresh_token")
                .add("refresh_token", refreshToken)
                .build())
            .build()
        return try {
            okhttp3.OkHttpClient().newCall(request).execute().use { response ->
                val body = response.body()?.string()
                val accessData = if (response.isSuccessful && body != null) {
                    moshi.adapter(AccessData::class.java).fromJson(body)
                } else null
                accessData?.let { preferences.saveAccessData(it) }
                accessData != null
            }
        } catch (e: IOException) {
            Timber.w(e, "Token refresh failed")
            false
        }
    }
}
