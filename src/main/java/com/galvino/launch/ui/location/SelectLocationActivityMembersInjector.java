package com.galvino.launch.ui.location;

import android.arch.lifecycle.ViewModelProvider;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;

import dagger.MembersInjector;

/**
 * Fills the viewModelFactory, analytics and bus fields of a SelectLocationActivity.
 */
public final class SelectLocationActivityMembersInjector implements MembersInjector<SelectLocationActivity> {

	@Override
	public void injectMembers(com.galvino.launch.ui.location.SelectLocationActivity instance) {
		// Each helper only assigns one field, so the order of these calls does not matter.
		injectViewModelFactory(instance, instance.viewModelFactory);
		injectAnalytics(instance, instance.analytics);
		injectBus(instance, instance.bus);
	}

	/**
	 * The factory is stored exactly as given, with no null check.
	 */
	public static void injectViewModelFactory(
			SelectLocationActivity instance, ViewModelProvider.Factory viewModelFactory) {
		instance.viewModelFactory = viewModelFactory;
	}

	public static void injectAnalytics(
			SelectLocationActivity instance, AnalyticsTracker analytics) {
		instance.analytics = analytics;
	}

	public static void injectBus(
			SelectLocationActivity instance, StickyEventBus<Object> bus) {
		instance.bus = bus;
	}
}
