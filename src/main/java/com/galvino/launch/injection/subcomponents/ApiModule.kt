/*
 * Builds the networking graph: three OkHttpClients that differ only in the interceptor they add,
 * and Retrofit service interfaces created from Retrofit instances requested under the same three
 * names. Sign-in calls go through `NO_AUTH_CLIENT`, general and cart calls through `AUTH_CLIENT`,
 * and Firebase calls through `FIREBASE_CLIENT`. Every binding here is `@Singleton`, so each client
 * and service is created once per AppComponent.
 */
package com.galvino.launch.injection.subcomponents

import android.app.Application
import com.galvino.launch.data.api.Api
import com.galvino.launch.data.api.ApiClient
import com.galvino.launch.data.api.AuthApi
import com.galvino.launch.data.api.AuthInterceptor
import com.galvino.launch.data.api.CartApi
import com.galvino.launch.data.api.FirebaseApi
import com.galvino.launch.data.models.ErrorResponse
import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

@Module
class ApiModule {

    @Provides
    @Singleton
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    @Provides
    @Singleton
    fun provideApi(@Named("AUTH_CLIENT") client: Retrofit): Api = client.create(
        Api::class.java
    )

    @Provides
    @Singleton
    fun provideHttpCache(application: Application) =
        Cache(application.cacheDir, 10 * 1024 * 1024)

    @Provides
    @Singleton
    @Named("NO_AUTH_CLIENT")
    fun provideNoAuthClient(okHttpClientBuilder: OkHttpClient.Builder): OkHttpClient =
        okHttpClientBuilder
            .build()

    @Provides
    @Singleton
    @Named("FIREBASE_CLIENT")
    fun provideFirebaseClient(
        okHttpClientBuilder: OkHttpClient.Builder,
        firebaseInterceptor: AuthInterceptor
    ): OkHttpClient =
        okHttpClientBuilder
            .addInterceptor(firebaseInterceptor)
            .build()

    @Provides
    @Singleton
    @Named("AUTH_CLIENT")
    fun provideAuthClient(okHttpClientBuilder: OkHttpClient.Builder, tokenInterceptor: ApiClient): OkHttpClient =
        okHttpClientBuilder
            .addInterceptor(tokenInterceptor)
            .build()

    @Provides
    @Singleton
    fun provideAuthApi(@Named("NO_AUTH_CLIENT") client: Retrofit): AuthApi = client.create(
        AuthApi::class.java
    )

    @Provides
    @Singleton
    fun provideCartApi(@Named("AUTH_CLIENT") client: Retrofit): CartApi = client.create(
        CartApi::class.java
    )

    @Provides
    @Singleton
    fun provideErrorConverter(@Named("AUTH_CLIENT") client: Retrofit): Converter<ResponseBody, ErrorResponse> =
        client.responseBodyConverter(ErrorResponse::class.java, arrayOfNulls(0))

    @Provides
    @Singleton
    fun provideFirebaseApi(@Named("FIREBASE_CLIENT") client: Retrofit): FirebaseApi = client.create(
        FirebaseApi::class.java
    )

    companion object
}
