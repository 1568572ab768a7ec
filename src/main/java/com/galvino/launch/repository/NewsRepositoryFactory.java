/*
 * Creates a NewsRepository from a FirebaseApi, a Database and AppPreferences, each obtained
 * through a provider held since construction and resolved per get() call.
 */
package com.galvino.launch.repository;

import com.galvino.launch.data.api.FirebaseApi;
import com.galvino.launch.data.persistence.Database;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsRepositoryFactory implements Factory<NewsRepository> {
	private final Provider<FirebaseApi> firebaseApiProvider;
	private final Provider<Database> databaseProvider;
	private final Provider<AppPreferences> appPreferencesProvider;

	public NewsRepositoryFactory(Provider<FirebaseApi> firebaseApiProvider, Provider<Database> databaseProvider, Provider<AppPreferences> appPreferencesProvider) {
		this.firebaseApiProvider = firebaseApiProvider;
		this.databaseProvider = databaseProvider;
		this.appPreferencesProvider = appPreferencesProvider;
	}

	/**
	 * Forwards to the constructor with the same argument order: Firebase API first, then database,
	 * then preferences.
	 */
	public static NewsRepositoryFactory create(Provider<FirebaseApi> firebaseApiProvider, Provider<Database> databaseProvider, Provider<AppPreferences> appPreferencesProvider) {
		return new NewsRepositoryFactory(firebaseApiProvider, databaseProvider, appPreferencesProvider);
	}

	@Override
	public NewsRepository get() {
		// Nothing is cached here, so each get() yields a separate NewsRepository; the providers
		// are read in the order listed.
		return new NewsRepository(firebaseApiProvider.get(), databaseProvider.get(), appPreferencesProvider.get());
	}
}
