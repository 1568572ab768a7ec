/*
 * Sets five fields on an AddressSelectionFragment: a view-model factory, an analytics tracker, a
 * sticky event bus, repositories and app preferences. The constructor stores one provider per
 * field; injectMembers asks each for a value in that same order and assigns it through a matching
 * public static setter, which can also be used alone to set one field.
 */
package com.galvino.launch.ui.order.address;

import android.arch.lifecycle.ViewModelProvider;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AddressFragmentMembersInjector implements MembersInjector<AddressSelectionFragment> {
	private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

	private final Provider<AnalyticsTracker> analyticsProvider;

	private final Provider<StickyEventBus<Object>> busProvider;

	private final Provider<Repositories> repositoryProvider;

	private final Provider<AppPreferences> preferencesProvider;

	/**
	 * Arguments come in the order factory, analytics, bus, repository, preferences; each Provider
	 * has a different type argument, so swapping two fails to compile rather than wiring wrong
	 * values.
	 */
	public AddressFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<StickyEventBus<Object>> busProvider, Provider<Repositories> repositoryProvider, Provider<AppPreferences> preferencesProvider) {
		this.viewModelFactoryProvider = viewModelFactoryProvider;
		this.analyticsProvider = analyticsProvider;
		this.busProvider = busProvider;
		this.repositoryProvider = repositoryProvider;
		this.preferencesProvider = preferencesProvider;
	}

	@Override
	public void injectMembers(com.galvino.launch.ui.order.address.AddressSelectionFragment instance) {
		// Five get() calls per injection; if one throws, the fields set before it keep their new
		// values and the rest keep whatever they held.
		injectViewModelFactory(instance, viewModelFactoryProvider.get());
		injectAnalytics(instance, analyticsProvider.get());
		injectBus(instance, busProvider.get());
		injectRepository(instance, repositoryProvider.get());
		injectPreferences(instance, preferencesProvider.get());
	}

	/**
	 * Stores the factory itself, so view models are made from it later rather than during
	 * injection.
	 */
	public static void injectViewModelFactory(
			AddressSelectionFragment instance, ViewModelProvider.Factory viewModelFactory) {
		instance.viewModelFactory = viewModelFactory;
	}

	public static void injectAnalytics(
			AddressSelectionFragment instance, AnalyticsTracker analytics) {
		instance.analytics = analytics;
	}

	public static void injectBus(
			AddressSelectionFragment instance, StickyEventBus<Object> bus) {
		instance.bus = bus;
	}

	public static void injectRepository(
			AddressSelectionFragment instance, Repositories repository) {
		instance.repository = repository;
	}

	/**
	 * No null check; a null argument simply clears the field.
	 */
	public static void injectPreferences(
			AddressSelectionFragment instance, AppPreferences preferences) {
		instance.preferences = preferences;
	}

}
