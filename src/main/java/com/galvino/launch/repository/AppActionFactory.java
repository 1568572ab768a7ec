/*
 * Builds a CartRepository from three stored providers, resolving a Context, AppPreferences and
 * CartApi on each get() call.
 */
package com.galvino.launch.repository;

import com.galvino.launch.repository.cart.CartRepository;
import android.content.Context;

import com.galvino.launch.data.api.CartApi;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppActionFactory implements Factory<CartRepository> {
	private final Provider<Context> contextProvider;
	private final Provider<AppPreferences> appPreferencesProvider;
	private final Provider<CartApi> cartApiProvider;

	public AppActionFactory(Provider<Context> provider, Provider<AppPreferences> provider2, Provider<CartApi> provider3) {
		this.contextProvider = provider;
		appPreferencesProvider = provider2;
		cartApiProvider = provider3;
	}

	/**
	 * Static entry point that only forwards to the constructor.
	 */
	public static AppActionFactory create(Provider<Context> provider, Provider<AppPreferences> provider2, Provider<CartApi> provider3) {
		return new AppActionFactory(provider, provider2, provider3);
	}

	@Override
	public CartRepository get() {
		// Each call constructs a new CartRepository; Java evaluates arguments left to right, so
		// the providers are queried in context, preferences, cart API order.
		return new CartRepository(contextProvider.get(), appPreferencesProvider.get(), cartApiProvider.get());
	}
}
