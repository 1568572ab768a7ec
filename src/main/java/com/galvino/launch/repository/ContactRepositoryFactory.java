/*
 * Assembles a ContactRepository from four providers for Database, Api, AppPreferences and
 * ContactsReader. The providers are stored at construction and resolved only when get() runs, so
 * the dependencies are looked up per request rather than when the factory is built.
 */
package com.galvino.launch.repository;

import com.galvino.launch.data.api.Api;
import com.galvino.launch.data.persistence.Database;
import com.galvino.launch.utility.ContactsReader;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactRepositoryFactory implements Factory<ContactRepository> {
	private final Provider<Database> databaseProvider;
	private final Provider<Api> apiProvider;
	private final Provider<AppPreferences> appPreferencesProvider;
	private final Provider<ContactsReader> contactsReaderProvider;

	public ContactRepositoryFactory(Provider<Database> databaseProvider, Provider<Api> apiProvider, Provider<AppPreferences> appPreferencesProvider, Provider<ContactsReader> contactsReaderProvider) {
		this.databaseProvider = databaseProvider;
		this.apiProvider = apiProvider;
		this.appPreferencesProvider = appPreferencesProvider;
		this.contactsReaderProvider = contactsReaderProvider;
	}

	/**
	 * Same effect as the constructor, offered so callers can build the factory without using new.
	 */
	public static ContactRepositoryFactory create(Provider<Database> databaseProvider, Provider<Api> apiProvider, Provider<AppPreferences> appPreferencesProvider, Provider<ContactsReader> contactsReaderProvider) {
		return new ContactRepositoryFactory(databaseProvider, apiProvider, appPreferencesProvider, contactsReaderProvider);
	}

	@Override
	public ContactRepository get() {
		// Yields a fresh ContactRepository per call; whether its dependencies are shared between
		// calls depends only on what each provider returns.
		return new ContactRepository(databaseProvider.get(), apiProvider.get(), appPreferencesProvider.get(), contactsReaderProvider.get());
	}
}
