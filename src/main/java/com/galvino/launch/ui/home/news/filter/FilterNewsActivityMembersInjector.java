package com.galvino.launch.ui.home.news.filter;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;

import dagger.MembersInjector;

/**
 * Fills the analytics and eventBus fields of a FilterNewsActivity.
 */
public final class FilterNewsActivityMembersInjector implements MembersInjector<FilterNewsActivity> {
	@Override
	public void injectMembers(com.galvino.launch.ui.home.news.filter.FilterNewsActivity instance) {
		injectAnalytics(instance, instance.analytics);
		injectEventBus(instance, instance.eventBus);
	}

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
