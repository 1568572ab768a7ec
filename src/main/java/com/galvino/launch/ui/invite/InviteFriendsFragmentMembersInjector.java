package com.galvino.launch.ui.invite;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;

import dagger.MembersInjector;

/**
 * Fills the analytics, bus and repository fields of an InviteFriendsFragment; preferences are not
 * set here.
 */
public final class InviteFriendsFragmentMembersInjector implements MembersInjector<com.galvino.launch.ui.invite.InviteFriendsFragment> {

	@Override
	public void injectMembers(com.galvino.launch.ui.invite.InviteFriendsFragment instance) {
		// Each helper only assigns one field, so reordering these calls changes nothing.
		injectAnalytics(instance, instance.analytics);
		injectBus(instance, instance.bus);
		injectRepository(instance, instance.repository);
	}

	public static void injectAnalytics(
			InviteFriendsFragment instance, AnalyticsTracker analytics) {
		instance.analytics = analytics;
	}

	public static void injectBus(
			InviteFriendsFragment instance, StickyEventBus<Object> bus) {
		instance.bus = bus;
	}

	public static void injectRepository(
			InviteFriendsFragment instance, Repositories repository) {
		instance.repository = repository;
	}
}
