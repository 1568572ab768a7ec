/*
 * Prepares a SelectLocationActivity by setting a view-model factory, an analytics tracker and a
 * sticky event bus. Each of the three providers is read once during injectMembers, and each value
 * goes to the activity through its own static setter.
 */
package com.galvino.launch.ui.location;

import android.arch.lifecycle.ViewModelProvider;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SelectLocationActivityMembersInjector implements MembersInjector<SelectLocationActivity> {

	private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

	private final Provider<AnalyticsTracker> analyticsProvider;

	private final Provider<StickyEventBus<Object>> busProvider;

	public SelectLocationActivityMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<StickyEventBus<Object>> busProvider) {
		this.viewModelFactoryProvider = viewModelFactoryProvider;
		this.analyticsProvider = analyticsProvider;
		this.busProvider = busProvider;
	}

	@Override
	public void injectMembers(com.galvino.launch.ui.location.SelectLocationActivity instance) {
		// The view-model factory is set first, then analytics, then the bus; a provider that
		// throws leaves the fields after it unassigned.
		injectViewModelFactory(instance, viewModelFactoryProvider.get());
		injectAnalytics(instance, analyticsProvider.get());
		injectBus(instance, busProvider.get());
	}

	/**
	 * The activity receives the factory itself, not a view model, so no view model is created
	 * during injection.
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
