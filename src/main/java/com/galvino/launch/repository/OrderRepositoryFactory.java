/*
 * Assembles an OrderRepository from five providers for Context, Database, Api, CartApi and
 * AppPreferences. The providers are kept in final fields and only resolved when get() is called,
 * so constructing the factory creates none of the dependencies.
 */
package com.galvino.launch.repository;

import android.content.Context;

import com.galvino.launch.data.api.Api;
import com.galvino.launch.data.api.CartApi;
import com.galvino.launch.data.persistence.Database;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderRepositoryFactory implements Factory<OrderRepository> {
	private final Provider<Context> contextProvider;
	private final Provider<Database> databaseProvider;
	private final Provider<Api> apiProvider;
	private final Provider<CartApi> cartApiProvider;
	private final Provider<AppPreferences> appPreferencesProvider;

	/**
	 * Positional parameters provider through provider5 fill the fields in declaration order; their
	 * types all differ, so a misordered argument is a compile error.
	 */
	public OrderRepositoryFactory(Provider<Context> provider, Provider<Database> provider2, Provider<Api> provider3, Provider<CartApi> provider4, Provider<AppPreferences> provider5) {
		this.contextProvider = provider;
		this.databaseProvider = provider2;
		this.apiProvider = provider3;
		this.cartApiProvider = provider4;
		this.appPreferencesProvider = provider5;
	}

	public static OrderRepositoryFactory create(Provider<Context> provider, Provider<Database> provider2, Provider<Api> provider3, Provider<CartApi> provider4, Provider<AppPreferences> provider5) {
		return new OrderRepositoryFactory(provider, provider2, provider3, provider4, provider5);
	}

	@Override
	public OrderRepository get() {
		// Returns a fresh OrderRepository each time, resolving the providers left to right.
		return new OrderRepository(contextProvider.get(), databaseProvider.get(), apiProvider.get(), cartApiProvider.get(), appPreferencesProvider.get());
	}
}
