/*
 * Sets the analytics tracker on a LanguageSelectionActivity, the only field this injector touches,
 * by reading the stored provider once per injectMembers call.
 */
package com.galvino.launch.ui.language;

import com.galvino.launch.analytics.AnalyticsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LanguageSelectionActivityMembersInjector implements MembersInjector<com.galvino.launch.ui.language.LanguageSelectionActivity> {

	private final Provider<AnalyticsTracker> analyticsProvider;

	public LanguageSelectionActivityMembersInjector(Provider<AnalyticsTracker> analyticsProvider) {
		this.analyticsProvider = analyticsProvider;
	}

	@Override
	public void injectMembers(com.galvino.launch.ui.language.LanguageSelectionActivity instance) {
		// A fresh get() per call means re-injecting replaces the earlier tracker.
		injectAnalytics(instance, analyticsProvider.get());
	}

	public static void injectAnalytics(
			LanguageSelectionActivity instance, AnalyticsTracker analytics) {
		instance.analytics = analytics;
	}

}
