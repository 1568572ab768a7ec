/*
 * Supplies a CustomerRepository built from ten providers: a Context, the cart, news and lab-cart
 * repositories, the Database, the Api and AuthApi clients, a StickyEventBus of Object,
 * AppPreferences and a PhoneNumberUtil. The providers are held unchanged in final fields and are
 * resolved only inside get(), so building the factory creates none of these dependencies. The
 * constructor and create() take them positionally as provider through provider10, in the same
 * order as the fields.
 */
package com.galvino.launch.repository;

import com.galvino.launch.repository.cart.CartRepository;
import android.content.Context;

import com.galvino.launch.data.api.Api;
import com.galvino.launch.data.api.AuthApi;
import com.galvino.launch.data.persistence.Database;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.internal.Factory;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import javax.inject.Provider;

public final class HomePresenterFactory implements Factory<CustomerRepository> {
	private final Provider<Context> contextProvider;
	private final Provider<CartRepository> cartRepositoryProvider;
	private final Provider<NewsRepository> newsRepositoryProvider;
	private final Provider<LabCartRepository> labCartRepositoryProvider;
	private final Provider<Database> databaseProvider;
	private final Provider<Api> apiProvider;
	private final Provider<AuthApi> authApiProvider;
	private final Provider<StickyEventBus<Object>> stickyEventBusProvider;
	private final Provider<AppPreferences> appPreferencesProvider;
	private final Provider<PhoneNumberUtil> phoneNumberProvider;

	/**
	 * All ten parameter types differ, so passing a provider in the wrong position fails to compile
	 * rather than wiring the wrong dependency.
	 */
	public HomePresenterFactory(Provider<Context> provider, Provider<CartRepository> provider2, Provider<NewsRepository> provider3, Provider<LabCartRepository> provider4, Provider<Database> provider5, Provider<Api> provider6, Provider<AuthApi> provider7, Provider<StickyEventBus<Object>> provider8, Provider<AppPreferences> provider9, Provider<PhoneNumberUtil> provider10) {
		this.contextProvider = provider;
		this.cartRepositoryProvider = provider2;
		this.newsRepositoryProvider = provider3;
		this.labCartRepositoryProvider = provider4;
		this.databaseProvider = provider5;
		this.apiProvider = provider6;
		this.authApiProvider = provider7;
		this.stickyEventBusProvider = provider8;
		this.appPreferencesProvider = provider9;
		this.phoneNumberProvider = provider10;
	}

	/**
	 * Forwards the ten providers to the constructor unchanged and in the same order.
	 */
	public static HomePresenterFactory create(Provider<Context> provider, Provider<CartRepository> provider2, Provider<NewsRepository> provider3, Provider<LabCartRepository> provider4, Provider<Database> provider5, Provider<Api> provider6, Provider<AuthApi> provider7, Provider<StickyEventBus<Object>> provider8, Provider<AppPreferences> provider9, Provider<PhoneNumberUtil> provider10) {
		return new HomePresenterFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10);
	}

	@Override
	public CustomerRepository get() {
		// Resolves all ten providers left to right and hands them in that order to the
		// CustomerRepository constructor, producing a new instance on every call.
		return new CustomerRepository(contextProvider.get(), cartRepositoryProvider.get(), newsRepositoryProvider.get(), labCartRepositoryProvider.get(), databaseProvider.get(), apiProvider.get(), authApiProvider.get(), stickyEventBusProvider.get(), appPreferencesProvider.get(), phoneNumberProvider.get());
	}
}
