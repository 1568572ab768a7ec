/*
 * Gives a LanguageDialogFragment its analytics tracker, sticky event bus and app preferences. The
 * constructor only stores the three providers; injectMembers then pulls a value from each and
 * writes it into the fragment through three static setters, one field apiece.
 */
package com.galvino.launch.ui.language;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.utility.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LanguageScreenMembersInjector implements MembersInjector<com.galvino.launch.ui.language.LanguageDialogFragment> {

	private final Provider<AnalyticsTracker> analyticsProvider;

	private final Provider<StickyEventBus<Object>> busProvider;

	private final Provider<AppPreferences> preferencesProvider;

	public LanguageScreenMembersInjector(Provider<AnalyticsTracker> analyticsProvider, Provider<StickyEventBus<Object>> busProvider, Provider<AppPreferences> preferencesProvider) {
		this.analyticsProvider = analyticsProvider;
		this.busProvider = busProvider;
		this.preferencesProvider = preferencesProvider;
	}

	@Override
	public void injectMembers(com.galvino.launch.ui.language.LanguageDialogFragment instance) {
		// The setters run analytics, bus, preferences in that order, and no field is set until its
		// provider's get() returns.
		injectAnalytics(instance, analyticsProvider.get());
		injectBus(instance, busProvider.get());
		injectPreferences(instance, preferencesProvider.get());
	}

	public static void injectAnalytics(
			LanguageDialogFragment instance, AnalyticsTracker analytics) {
		instance.analytics = analytics;
	}

	public static void injectBus(
			LanguageDialogFragment instance, StickyEventBus<Object> bus) {
		instance.bus = bus;
	}

	/**
	 * Public and static, so a caller that already has preferences can set this field without
	 * touching the other two.
	 */
	public static void injectPreferences(
			LanguageDialogFragment instance, AppPreferences preferences) {
		instance.preferences = preferences;
	}
}
