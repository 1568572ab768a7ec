/*
 * Supplies a ShippingAddressFragment with an analytics tracker, repositories and app preferences.
 * Three providers are stored at construction, and injectMembers reads each once and writes the
 * result into the fragment through a static setter per field; no view-model factory or event bus
 * is set here.
 */
package com.galvino.launch.ui.order.address;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AddressScreenMembersInjector implements MembersInjector<com.galvino.launch.ui.order.address.ShippingAddressFragment> {

	private final Provider<AnalyticsTracker> analyticsProvider;

	private final Provider<Repositories> repositoryProvider;

	private final Provider<AppPreferences> preferencesProvider;

	public AddressScreenMembersInjector(Provider<AnalyticsTracker> analyticsProvider, Provider<Repositories> repositoryProvider, Provider<AppPreferences> preferencesProvider) {
		this.analyticsProvider = analyticsProvider;
		this.repositoryProvider = repositoryProvider;
		this.preferencesProvider = preferencesProvider;
	}

	@Override
	public void injectMembers(com.galvino.launch.ui.order.address.ShippingAddressFragment instance) {
		// Runs analytics, repository, preferences in order, calling get() afresh each time, so
		// re-injecting overwrites all three fields.
		injectAnalytics(instance, analyticsProvider.get());
		injectRepository(instance, repositoryProvider.get());
		injectPreferences(instance, preferencesProvider.get());
	}

	/**
	 * Public and static, so a caller can set just the tracker without a full injection.
	 */
	public static void injectAnalytics(
			ShippingAddressFragment instance, AnalyticsTracker analytics) {
		instance.analytics = analytics;
	}

	public static void injectRepository(
			ShippingAddressFragment instance, Repositories repository) {
		instance.repository = repository;
	}

	public static void injectPreferences(
			ShippingAddressFragment instance, AppPreferences preferences) {
		instance.preferences = preferences;
	}
}
