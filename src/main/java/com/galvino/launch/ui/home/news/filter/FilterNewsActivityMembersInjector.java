/*
 * Wires a FilterNewsActivity with an analytics tracker and a sticky event bus, each taken from its
 * own provider when injectMembers runs and written straight into the activity's fields by the
 * static setters.
 */
package com.galvino.launch.ui.home.news.filter;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills the analytics and eventBus fields of a FilterNewsActivity.
 */
public final class FilterNewsActivityMembersInjector implements MembersInjector<FilterNewsActivity> {
	private final Provider<AnalyticsTracker> analyticsProvider;

	private final Provider<StickyEventBus<Object>> eventBusProvider;

	public FilterNewsActivityMembersInjector(Provider<AnalyticsTracker> analyticsProvider, Provider<StickyEventBus<Object>> eventBusProvider) {
		this.analyticsProvider = analyticsProvider;
		this.eventBusProvider = eventBusProvider;
	}

	@Override
	public void injectMembers(com.galvino.launch.ui.home.news.filter.FilterNewsActivity instance) {
		// Both providers are read on every call, so a second injection replaces both fields with
		// whatever the providers return at that time.
		injectAnalytics(instance, analyticsProvider.get());
		injectEventBus(instance, eventBusProvider.get());
	}

	/**
	 * Plain field write with no null check, so passing null clears the tracker.
	 */
	public static void injectAnalytics(
			FilterNewsActivity instance, AnalyticsTracker analytics) {
		instance.analytics = analytics;
	}

	/**
	 * This targets the eventBus field, which therefore has to accept a
	 * StickyEventBus<Object>.
	 */
	public static void injectEventBus(
			FilterNewsActivity instance, StickyEventBus<Object> eventBus) {
		instance.eventBus = eventBus;
	}
}
