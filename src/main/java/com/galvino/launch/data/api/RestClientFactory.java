package com.galvino.launch.data.api;

import android.content.Context;

import com.squareup.moshi.Moshi;

import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ApiClient; no provider is resolved until get() is called.
 */
public final class RestClientFactory implements Factory<ApiClient> {
    private final Provider<Context> contextProvider;
    private final Provider<String> baseUrlProvider;
    private final Provider<String> apiKeyProvider;
    private final Provider<Moshi> builderProvider;
    private final Provider<AppPreferences> sessionProvider;
    private final Provider<StickyEventBus<Object>> handlerProvider;

    public RestClientFactory(Provider<Context> contextProvider, Provider<String> baseUrlProvider, Provider<String> apiKeyProvider, Provider<Moshi> builderProvider, Provider<AppPreferences> sessionProvider, Provider<StickyEventBus<Object>> handlerProvider) {

        this.contextProvider = contextProvider;
        this.baseUrlProvider = baseUrlProvider;
        this.apiKeyProvider = apiKeyProvider;
        this.builderProvider = builderProvider;
        this.sessionProvider = sessionProvider;
        this.handlerProvider = handlerProvider;
    }

    /**
     * Takes the same provider order as the constructor.
     */
    public static RestClientFactory create(Provider<Context> contextProvider, Provider<String> baseUrlProvider, Provider<String> apiKeyProvider, Provider<Moshi> builderProvider, Provider<AppPreferences> sessionProvider, Provider<StickyEventBus<Object>> handlerProvider)
    {
        return new RestClientFactory(contextProvider,baseUrlProvider,apiKeyProvider,builderProvider,sessionProvider,handlerProvider);
    }

    @Override
    public ApiClient get()
    {
        // Argument order must match the ApiClient constructor; base URL and API key are both
        // Strings, so swapping them would still compile but pass the wrong values.
        return new ApiClient(contextProvider.get(),baseUrlProvider.get(),apiKeyProvider.get(),builderProvider.get(),sessionProvider.get(),handlerProvider.get());
    }

}
