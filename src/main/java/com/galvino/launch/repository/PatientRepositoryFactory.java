/*
 * Supplies PatientRepository objects built from Database, Api and AppPreferences providers that
 * the factory stores and resolves on demand.
 */
package com.galvino.launch.repository;

import com.galvino.launch.data.api.Api;
import com.galvino.launch.data.persistence.Database;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PatientRepositoryFactory implements Factory<PatientRepository> {
    private final Provider<Database> databaseProvider;
    private final Provider<Api> apiProvider;
    private final Provider<AppPreferences> appPreferencesProvider;

    public PatientRepositoryFactory(Provider<Database> provider, Provider<Api> provider_2, Provider<AppPreferences> provider_3) {
        this.databaseProvider = provider;
        this.apiProvider = provider_2;
        appPreferencesProvider = provider_3;
    }

    /**
     * Static creation path, identical in effect to calling the constructor with the same three
     * providers.
     */
    public static PatientRepositoryFactory create(Provider<Database> provider, Provider<Api> provider_2, Provider<AppPreferences> provider_3) {
        return new PatientRepositoryFactory(provider, provider_2, provider_3);
    }

    @Override
    public PatientRepository get() {
        // Builds a new PatientRepository per call; the database, API and preferences providers are
        // each queried once per call, in that order.
        return new PatientRepository(databaseProvider.get(), apiProvider.get(), appPreferencesProvider.get());
    }
}
