/*
 * Creates a ShippingAddressRepository from Database, Api and AppPreferences providers, stored in
 * final fields and resolved only inside get().
 */
package com.galvino.launch.repository;

import com.galvino.launch.data.api.Api;
import com.galvino.launch.data.persistence.Database;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShippingAddressRepositoryFactory implements Factory<ShippingAddressRepository> {
	private final Provider<Database> databaseProvider;
	private final Provider<Api> apiProvider;
	private final Provider<AppPreferences> appPreferencesProvider;

	public ShippingAddressRepositoryFactory(Provider<Database> databaseProvider, Provider<Api> apiProvider, Provider<AppPreferences> appPreferencesProvider) {
		this.databaseProvider = databaseProvider;
		this.apiProvider = apiProvider;
		this.appPreferencesProvider = appPreferencesProvider;
	}

	/**
	 * Static counterpart to the constructor, taking the providers in the same database, API,
	 * preferences order.
	 */
	public static ShippingAddressRepositoryFactory create(Provider<Database> databaseProvider, Provider<Api> apiProvider, Provider<AppPreferences> appPreferencesProvider) {
		return new ShippingAddressRepositoryFactory(databaseProvider, apiProvider, appPreferencesProvider);
	}

	@Override
	public ShippingAddressRepository get() {
		// Each call builds a separate ShippingAddressRepository, querying the three providers in
		// argument order; the factory caches nothing.
		return new ShippingAddressRepository(databaseProvider.get(), apiProvider.get(), appPreferencesProvider.get());
	}
}
