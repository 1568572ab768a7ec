package com.galvino.launch.ui.order.address;

import android.arch.lifecycle.ViewModelProvider;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

/**
 * Fills all five dependency fields of an AddressSelectionFragment, including viewModelFactory.
 */
public final class AddressFragmentMembersInjector implements MembersInjector<AddressSelectionFragment> {
	@Override
	public void injectMembers(com.galvino.launch.ui.order.address.AddressSelectionFragment instance) {
		// Each helper only assigns one field, so the order of these calls is free.
		injectViewModelFactory(instance, instance.viewModelFactory);
		injectAnalytics(instance, instance.analytics);
		injectBus(instance, instance.bus);
		injectRepository(instance, instance.repository);
		injectPreferences(instance, instance.preferences);
	}

	/**
	 * The factory is stored exactly as given, with no null check.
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

	public static void injectPreferences(
			AddressSelectionFragment instance, AppPreferences preferences) {
		instance.preferences = preferences;
	}

}
