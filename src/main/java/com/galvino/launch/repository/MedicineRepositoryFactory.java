/*
 * Produces MedicineRepository instances from Database, Api and AppPreferences providers, which are
 * captured at construction and resolved on each get() call.
 */
package com.galvino.launch.repository;

import com.galvino.launch.data.api.Api;
import com.galvino.launch.data.persistence.Database;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicineRepositoryFactory implements Factory<MedicineRepository> {
    private final Provider<Database> databaseProvider;
    private final Provider<Api> apiProvider;
    private final Provider<AppPreferences> appPreferencesProvider;

    /**
     * Arguments map by position: provider to the database, provider_2 to the API, provider_3 to
     * the preferences.
     */
    public MedicineRepositoryFactory(Provider<Database> provider, Provider<Api> provider_2, Provider<AppPreferences> provider_3) {
        this.databaseProvider = provider;
        this.apiProvider = provider_2;
        appPreferencesProvider = provider_3;
    }

    public static MedicineRepositoryFactory create(Provider<Database> provider, Provider<Api> provider_2, Provider<AppPreferences> provider_3) {
        return new MedicineRepositoryFactory(provider, provider_2, provider_3);
    }

    @Override
    public MedicineRepository get() {
        // Builds a new repository on every call instead of caching one; any sharing of
        // dependencies comes from the providers themselves.
        return new MedicineRepository(databaseProvider.get(), apiProvider.get(), appPreferencesProvider.get());
    }
}
