/*
 * Builds SelectLocationViewModel instances from four providers: repositories, app preferences, the
 * sticky event bus and the Application. get() calls each provider and passes the results to the
 * constructor, and create() is a static shortcut that wraps the same four providers in a new
 * factory. It implements Dagger's Factory, not Android's ViewModelProvider.Factory.
 */
package com.galvino.launch.ui.location;

import android.app.Application;

import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectLocationViewModelFactory implements Factory<SelectLocationViewModel> {
	private final Provider<Repositories> dataProvider;
	private final Provider<AppPreferences> appPreferencesProvider;
	private final Provider<StickyEventBus<Object>> eventBusProvider;
	private final Provider<Application> applicationProvider;

	public SelectLocationViewModelFactory(Provider<Repositories> dataProvider,
										  Provider<AppPreferences> appPreferencesProvider,
										  Provider<StickyEventBus<Object>> eventBusProvider,
										  Provider<Application> applicationProvider) {
		this.dataProvider = dataProvider;
		this.appPreferencesProvider = appPreferencesProvider;
		this.eventBusProvider = eventBusProvider;
		this.applicationProvider = applicationProvider;
	}

	@Override
	public SelectLocationViewModel get() {
		// Every get() builds a new view model and reads all four providers again; Java evaluates
		// arguments left to right, so a provider that throws stops the ones after it from being
		// called.
		return new SelectLocationViewModel(dataProvider.get(),
				appPreferencesProvider.get(), eventBusProvider.get(), applicationProvider.get());
	}

	/**
	 * Returns a new factory on each call; nothing is cached here.
	 */
	public static SelectLocationViewModelFactory create(
			Provider<Repositories> dataProvider, Provider<AppPreferences> appPreferencesProvider,
	 		Provider<StickyEventBus<Object>> eventBusProvider, 
	 		Provider<Application> applicationProvider) {
		return new SelectLocationViewModelFactory(
				dataProvider, appPreferencesProvider, eventBusProvider, applicationProvider);
	}
}
