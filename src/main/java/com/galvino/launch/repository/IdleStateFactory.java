/*
 * Builds a LabCartRepository from four providers for Database, Api, CartApi and AppPreferences.
 * Each provider is kept in a final field set once by the constructor and resolved only when get()
 * is called.
 */
package com.galvino.launch.repository;

import com.galvino.launch.data.api.Api;
import com.galvino.launch.data.api.CartApi;
import com.galvino.launch.data.persistence.Database;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdleStateFactory implements Factory<LabCartRepository> {
	private final Provider<Database> databaseProvider;
	private final Provider<Api> apiProvider;
	private final Provider<CartApi> cartApiProvider;
	private final Provider<AppPreferences> appPreferencesProvider;

	public IdleStateFactory(Provider<Database> databaseProvider, Provider<Api> apiProvider, Provider<CartApi> cartApiProvider, Provider<AppPreferences> appPreferencesProvider) {
		this.databaseProvider = databaseProvider;
		this.apiProvider = apiProvider;
		this.cartApiProvider = cartApiProvider;
		this.appPreferencesProvider = appPreferencesProvider;
	}

	/**
	 * Static equivalent of the constructor, keeping the parameter order database, API, cart API,
	 * preferences.
	 */
	public static IdleStateFactory create(Provider<Database> databaseProvider, Provider<Api> apiProvider, Provider<CartApi> cartApiProvider, Provider<AppPreferences> appPreferencesProvider) {
		return new IdleStateFactory(databaseProvider, apiProvider, cartApiProvider, appPreferencesProvider);
	}

	@Override
	public LabCartRepository get() {
		// Every call returns a new LabCartRepository; the four providers are queried in argument
		// order, left to right.
		return new LabCartRepository(databaseProvider.get(), apiProvider.get(), cartApiProvider.get(), appPreferencesProvider.get());
	}
}
