/*
 * Wraps a single Api provider and builds a new TopCitiesRepository from it on every get() call;
 * create() only forwards to the constructor.
 */
package com.galvino.launch.repository;

import com.galvino.launch.data.api.Api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopCitiesRepositoryFactory implements Factory<TopCitiesRepository> {
    private final Provider<Api> apiProvider;

    public TopCitiesRepositoryFactory(Provider<Api> provider) {
        this.apiProvider = provider;
    }

    public static TopCitiesRepositoryFactory create(Provider<Api> provider) {
        return new TopCitiesRepositoryFactory(provider);
    }

    @Override
    public TopCitiesRepository get() {
        // The Api is resolved at call time, not when the factory is constructed.
        return new TopCitiesRepository(apiProvider.get());
    }
}
