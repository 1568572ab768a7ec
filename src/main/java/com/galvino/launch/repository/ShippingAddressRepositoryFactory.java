package com.galvino.launch.repository;

import com.galvino.launch.data.api.Api;
import com.galvino.launch.data.persistence.Database;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces ShippingAddressRepository. Each get() resolves database, Api and preferences afresh and
 * builds a new repository.
 */
public final class ShippingAddressRepositoryFactory implements Factory<ShippingAddressRepository> {
	private final Provider<Database> databaseProvider;
	private final Provider<Api> apiProvider;
	private final Provider<AppPreferences> utilsProvider;

	public ShippingAddressRepositoryFactory(Provider<Database> databaseProvider, Provider<Api> apiProvider, Provider<AppPreferences> utilsProvider) {
		this.databaseProvider = databaseProvider;
		this.apiProvider = apiProvider;
		this.utilsProvider = utilsProvider;
	}

	public static ShippingAddressRepositoryFactory create(Provider<Database> databaseProvider, Provider<Api> apiProvider, Provider<AppPreferences> utilsProvider) {
		return new ShippingAddressRepositoryFactory(databaseProvider, apiProvider, utilsProvider);
	}

	@Override
	public ShippingAddressRepository get() {
		// Argument order must match the ShippingAddressRepository constructor.
		return new ShippingAddressRepository(databaseProvider.get(), apiProvider.get(), utilsProvider.get());
	}
}
