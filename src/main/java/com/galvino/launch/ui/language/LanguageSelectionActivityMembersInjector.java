package com.galvino.launch.ui.language;

import com.galvino.launch.analytics.AnalyticsTracker;

import dagger.MembersInjector;

/**
 * Sets only the analytics field of a LanguageSelectionActivity.
 */
public final class LanguageSelectionActivityMembersInjector implements MembersInjector<com.galvino.launch.ui.language.LanguageSelectionActivity> {

	@Override
	public void injectMembers(com.galvino.launch.ui.language.LanguageSelectionActivity instance) {
		injectNavigator(instance, instance.analytics);
	}

	/**
	 * Despite the navigator name, this writes the analytics field.
	 */
	public static void injectNavigator(
			LanguageSelectionActivity instance, AnalyticsTracker navigator) {
		instance.analytics = navigator;
	}

}
