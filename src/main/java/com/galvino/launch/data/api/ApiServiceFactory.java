/*
 * Dagger factory that builds an AuthInterceptor from the app preferences: each get() call resolves
 * AppPreferences from the injected provider and constructs a new interceptor, so this class caches
 * no instance.
 */
package com.galvino.launch.data.api;

import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiServiceFactory implements Factory<AuthInterceptor> {
    private final Provider<AppPreferences> appPreferencesProvider;
    public ApiServiceFactory(Provider<AppPreferences> appPreferencesProvider)
    {
        this.appPreferencesProvider = appPreferencesProvider;
    }

    public static ApiServiceFactory create(Provider<AppPreferences> appPreferencesProvider)
    {
        return new ApiServiceFactory(appPreferencesProvider);
    }

    @Override
    public AuthInterceptor get()
    {
        return  new AuthInterceptor(appPreferencesProvider.get());
    }

}
