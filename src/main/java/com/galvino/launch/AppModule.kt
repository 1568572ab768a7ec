/*
 * Supplies the backend base URL and API key from string resources, a cache-backed OkHttp builder,
 * and three singleton Retrofit instances. Each Retrofit takes the OkHttpClient bound under its own
 * qualifier, AUTH_CLIENT, NO_AUTH_CLIENT or FIREBASE_CLIENT, so the qualifier alone decides which
 * client's interceptors a service goes through. All three share the base URL, the Moshi converter
 * and the RxJava2 call adapter through retrofit().
 */
package com.galvino.launch

import android.content.Context
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import javax.inject.Named
import javax.inject.Singleton

/**
 * The backend settings and the Retrofit instances that ApiModule's clients are built into.
 */
@Module
class AppModule {

    @Provides
    @Named("BASE_URL")
    fun provideBaseUrl(context: Context): String = context.getString(R.string.base_url)

    @Provides
    @Named("API_KEY")
    fun provideApiKey(context: Context): String = context.getString(R.string.api_key)

    /**
     * Unscoped: each client adds its own interceptors to a fresh builder.
     */
    @Provides
    fun provideOkHttpClientBuilder(cache: Cache): OkHttpClient.Builder = OkHttpClient.Builder().cache(cache)

    /**
     * Built once per scoped component, so the base URL and client are fixed when the first
     * injection asks for it.
     */
    @Provides
    @Singleton
    @Named("AUTH_CLIENT")
    fun provideAuthRetrofit(@Named("AUTH_CLIENT") client: OkHttpClient, @Named("BASE_URL") baseUrl: String, moshi: Moshi): Retrofit =
        retrofit(client, baseUrl, moshi)

    @Provides
    @Singleton
    @Named("NO_AUTH_CLIENT")
    fun provideNoAuthRetrofit(@Named("NO_AUTH_CLIENT") client: OkHttpClient, @Named("BASE_URL") baseUrl: String, moshi: Moshi): Retrofit =
        retrofit(client, baseUrl, moshi)

    @Provides
    @Singleton
    @Named("FIREBASE_CLIENT")
    fun provideFirebaseRetrofit(@Named("FIREBASE_CLIENT") client: OkHttpClient, @Named("BASE_URL") baseUrl: String, moshi: Moshi): Retrofit =
        retrofit(client, baseUrl, moshi)

    /**
     * The RxJava2 adapter lets service methods return Single, Completable or Flowable, and Moshi
     * parses bodies into the models; a base URL that is not a valid HTTP(S) URL makes baseUrl
     * throw here.
     */
    private fun retrofit(client: OkHttpClient, baseUrl: String, moshi: Moshi): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
}
