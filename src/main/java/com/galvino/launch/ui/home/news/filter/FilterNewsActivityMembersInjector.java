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
		injectNavigator(instance, instance.analytics);
		injectEventBus(instance, instance.eventBus);
	}

	public static void injectNavigator(
			FilterNewsActivity instance, AnalyticsTracker navigator) {
		instance.analytics = navigator;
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
