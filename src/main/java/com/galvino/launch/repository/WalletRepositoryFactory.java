/*
 * Builds WalletRepository objects from an Api provider and an AppPreferences provider, the only
 * two dependencies this factory holds.
 */
package com.galvino.launch.repository;

import com.galvino.launch.data.api.Api;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletRepositoryFactory implements Factory<WalletRepository> {
    private final Provider<Api> apiProvider;
    private final Provider<AppPreferences> appPreferencesProvider;

    public WalletRepositoryFactory(Provider<Api> provider, Provider<AppPreferences> provider_2) {
        this.apiProvider = provider;
        appPreferencesProvider = provider_2;
    }

    public static WalletRepositoryFactory create(Provider<Api> provider, Provider<AppPreferences> provider_2) {
        return new WalletRepositoryFactory(provider, provider_2);
    }

    @Override
    public WalletRepository get() {
        // Queries the API provider before the preferences provider and returns a new
        // WalletRepository each time; no instance is retained.
        return new WalletRepository(apiProvider.get(), appPreferencesProvider.get());
    }
}
