package com.galvino.launch.ui.language;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

/**
 * Fills the analytics, bus and preferences fields of a LanguageDialogFragment.
 */
public final class LanguageScreenMembersInjector implements MembersInjector<com.galvino.launch.ui.language.LanguageDialogFragment> {

	@Override
	public void injectMembers(com.galvino.launch.ui.language.LanguageDialogFragment instance) {
		// Each helper only assigns one field, so the order of these calls is free.
		injectAnalytics(instance, instance.analytics);
		injectBus(instance, instance.bus);
		injectPreferences(instance, instance.preferences);
	}

	public static void injectAnalytics(
			LanguageDialogFragment instance, AnalyticsTracker analytics) {
		instance.analytics = analytics;
	}

	public static void injectBus(
			LanguageDialogFragment instance, StickyEventBus<Object> bus) {
		instance.bus = bus;
	}

	public static void injectPreferences(
			LanguageDialogFragment instance, AppPreferences preferences) {
		instance.preferences = preferences;
	}
}
