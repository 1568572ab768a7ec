/*
 * Provides WallRepository instances assembled from Database, Api and AppPreferences providers held
 * in final fields.
 */
package com.galvino.launch.repository;

import com.galvino.launch.data.api.Api;
import com.galvino.launch.data.persistence.Database;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WallRepositoryFactory implements Factory<WallRepository> {
    private final Provider<Database> databaseProvider;
    private final Provider<Api> apiProvider;
    private final Provider<AppPreferences> appPreferencesProvider;

    /**
     * Positional mapping: provider is the database, provider_2 the API, provider_3 the
     * preferences.
     */
    public WallRepositoryFactory(Provider<Database> provider, Provider<Api> provider_2, Provider<AppPreferences> provider_3) {
        this.databaseProvider = provider;
        this.apiProvider = provider_2;
        appPreferencesProvider = provider_3;
    }

    /**
     * Static factory method with the same effect as the constructor.
     */
    public static WallRepositoryFactory create(Provider<Database> provider, Provider<Api> provider_2, Provider<AppPreferences> provider_3) {
        return new WallRepositoryFactory(provider, provider_2, provider_3);
    }

    @Override
    public WallRepository get() {
        // Resolves the three providers in that order and wraps them in a new WallRepository on
        // each call.
        return new WallRepository(databaseProvider.get(), apiProvider.get(), appPreferencesProvider.get());
    }
}
