package com.galvino.launch.ui.language;

import com.galvino.launch.analytics.AnalyticsTracker;

import dagger.MembersInjector;

/**
 * Sets only the analytics field of a LanguageSelectionActivity.
 */
public final class LanguageSelectionActivityMembersInjector implements MembersInjector<com.galvino.launch.ui.language.LanguageSelectionActivity> {

	@Override
	public void injectMembers(com.galvino.launch.ui.language.LanguageSelectionActivity instance) {
		injectAnalytics(instance, instance.analytics);
	}

	public static void injectAnalytics(
			LanguageSelectionActivity instance, AnalyticsTracker analytics) {
		instance.analytics = analytics;
	}

}
