/*
 * Dagger factory for ApiClient that keeps six providers, one for each constructor argument, and on
 * every get() resolves all of them and passes their values to a new ApiClient. The static create()
 * only forwards to the constructor, so any reuse of values depends on how the providers themselves
 * are scoped.
 */
package com.galvino.launch.data.api;

import android.content.Context;

import com.squareup.moshi.Moshi;

import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestClientFactory implements Factory<ApiClient> {
    private final Provider<Context> contextProvider;
    /**
     * The base URL and API key providers have the same type, Provider<String>, so only their
     * position in the constructor tells them apart, and swapping those arguments still compiles.
     */
    private final Provider<String> baseUrlProvider;
    private final Provider<String> apiKeyProvider;
    private final Provider<Moshi> moshiProvider;
    private final Provider<AppPreferences> appPreferencesProvider;
    private final Provider<StickyEventBus<Object>> stickyEventBusProvider;

    public RestClientFactory(Provider<Context> contextProvider, Provider<String> baseUrlProvider, Provider<String> apiKeyProvider, Provider<Moshi> moshiProvider, Provider<AppPreferences> appPreferencesProvider, Provider<StickyEventBus<Object>> stickyEventBusProvider) {

        this.contextProvider = contextProvider;
        this.baseUrlProvider = baseUrlProvider;
        this.apiKeyProvider = apiKeyProvider;
        this.moshiProvider = moshiProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.stickyEventBusProvider = stickyEventBusProvider;
    }

    public static RestClientFactory create(Provider<Context> contextProvider, Provider<String> baseUrlProvider, Provider<String> apiKeyProvider, Provider<Moshi> moshiProvider, Provider<AppPreferences> appPreferencesProvider, Provider<StickyEventBus<Object>> stickyEventBusProvider)
    {
        return new RestClientFactory(contextProvider,baseUrlProvider,apiKeyProvider,moshiProvider,appPreferencesProvider,stickyEventBusProvider);
    }

    @Override
    public ApiClient get()
    {
        // Arguments go in the same order as the providers were given, which must match ApiClient's
        // constructor parameter order.
        return new ApiClient(contextProvider.get(),baseUrlProvider.get(),apiKeyProvider.get(),moshiProvider.get(),appPreferencesProvider.get(),stickyEventBusProvider.get());
    }

}
