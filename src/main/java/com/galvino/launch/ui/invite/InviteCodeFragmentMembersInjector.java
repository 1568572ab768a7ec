/*
 * Hands an InviteCodeFragment its analytics tracker, repositories and app preferences. The three
 * providers are kept from construction, and each injectMembers call draws one value from each and
 * passes it to a static setter that assigns the matching field; no event bus is injected here.
 */
package com.galvino.launch.ui.invite;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class InviteCodeFragmentMembersInjector implements MembersInjector<com.galvino.launch.ui.invite.InviteCodeFragment> {

	private final Provider<AnalyticsTracker> analyticsProvider;

	private final Provider<Repositories> repositoryProvider;

	private final Provider<AppPreferences> preferencesProvider;

	public InviteCodeFragmentMembersInjector(Provider<AnalyticsTracker> analyticsProvider, Provider<Repositories> repositoryProvider, Provider<AppPreferences> preferencesProvider) {
		this.analyticsProvider = analyticsProvider;
		this.repositoryProvider = repositoryProvider;
		this.preferencesProvider = preferencesProvider;
	}

	@Override
	public void injectMembers(com.galvino.launch.ui.invite.InviteCodeFragment instance) {
		// Values are fetched and assigned one at a time in this order, so if a provider throws,
		// the fields set before it keep their new values.
		injectAnalytics(instance, analyticsProvider.get());
		injectRepository(instance, repositoryProvider.get());
		injectPreferences(instance, preferencesProvider.get());
	}

	public static void injectAnalytics(
			InviteCodeFragment instance, AnalyticsTracker analytics) {
		instance.analytics = analytics;
	}

	public static void injectRepository(
			InviteCodeFragment instance, Repositories repository) {
		instance.repository = repository;
	}

	/**
	 * Assigns without checking, so a null preferences object is stored as is.
	 */
	public static void injectPreferences(
			InviteCodeFragment instance, AppPreferences preferences) {
		instance.preferences = preferences;
	}
}
