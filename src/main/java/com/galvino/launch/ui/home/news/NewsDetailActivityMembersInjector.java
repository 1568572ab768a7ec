/*
 * Sets the single injected field of a NewsDetailActivity: the injector keeps a provider for the
 * analytics tracker, and each injectMembers call asks it for one tracker and hands it to the
 * static setter.
 */
package com.galvino.launch.ui.home.news;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class NewsDetailActivityMembersInjector implements MembersInjector<com.galvino.launch.ui.home.news.NewsDetailActivity> {
	private final Provider<com.galvino.launch.analytics.AnalyticsTracker> analyticsProvider;

	public NewsDetailActivityMembersInjector(Provider<com.galvino.launch.analytics.AnalyticsTracker> analyticsProvider) {
		this.analyticsProvider = analyticsProvider;
	}

	@Override
	public void injectMembers(com.galvino.launch.ui.home.news.NewsDetailActivity instance) {
		// A new get() call is made on every injection, so injecting the same activity twice stores
		// whatever the provider returns the second time.
		injectAnalytics(instance, analyticsProvider.get());
	}

	/**
	 * Writes the activity's analytics field and replaces any earlier value.
	 */
	public static void injectAnalytics(
			com.galvino.launch.ui.home.news.NewsDetailActivity instance, com.galvino.launch.analytics.AnalyticsTracker analytics) {
		instance.analytics = analytics;
	}
}
