package com.galvino.launch.ui.invite;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

/**
 * Fills the analytics, repository and preferences fields of an InviteCodeFragment; no event bus is
 * set here.
 */
public final class InviteCodeFragmentMembersInjector implements MembersInjector<com.galvino.launch.ui.invite.InviteCodeFragment> {

	@Override
	public void injectMembers(com.galvino.launch.ui.invite.InviteCodeFragment instance) {
		injectAnalytics(instance, instance.analytics);
		injectRepository(instance, instance.repository);
		injectPreferences(instance, instance.preferences);
	}

	/**
	 * These static setters can be called on their own, outside injectMembers, to set a single
	 * field.
	 */
	public static void injectAnalytics(
			InviteCodeFragment instance, AnalyticsTracker analytics) {
		instance.analytics = analytics;
	}

	public static void injectRepository(
			InviteCodeFragment instance, Repositories repository) {
		instance.repository = repository;
	}

	public static void injectPreferences(
			InviteCodeFragment instance, AppPreferences preferences) {
		instance.preferences = preferences;
	}
}
