package com.galvino.launch.ui.order.address;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

/**
 * Fills the analytics, repository and preferences fields of a ShippingAddressFragment.
 */
public final class AddressScreenMembersInjector implements MembersInjector<com.galvino.launch.ui.order.address.ShippingAddressFragment> {

	@Override
	public void injectMembers(com.galvino.launch.ui.order.address.ShippingAddressFragment instance) {
		// Each helper only assigns one field, so these calls can run in any order.
		injectAnalytics(instance, instance.analytics);
		injectRepository(instance, instance.repository);
		injectPreferences(instance, instance.preferences);
	}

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
