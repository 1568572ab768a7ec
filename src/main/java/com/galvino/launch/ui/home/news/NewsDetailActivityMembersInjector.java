package com.galvino.launch.ui.home.news;

import dagger.MembersInjector;

/**
 * Sets the dependency fields of a NewsDetailActivity and keeps no state of its own.
 */
public final class NewsDetailActivityMembersInjector implements MembersInjector<com.galvino.launch.ui.home.news.NewsDetailActivity> {
	@Override
	public void injectMembers(com.galvino.launch.ui.home.news.NewsDetailActivity instance) {
		injectAnalytics(instance, instance.analytics);
	}

	/**
	 * Writes the activity's analytics field and replaces any earlier value.
	 */
	public static void injectAnalytics(
			com.galvino.launch.ui.home.news.NewsDetailActivity instance, com.galvino.launch.analytics.AnalyticsTracker analytics) {
		instance.analytics = analytics;
	}
}
