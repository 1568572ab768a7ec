/*
 * Injects an InviteContactsDialog with an analytics tracker and a sticky event bus, reading one
 * value from each stored provider per injectMembers call and assigning it through the matching
 * static setter.
 */
package com.galvino.launch.ui.invite;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class InviteScreenMembersInjector implements MembersInjector<com.galvino.launch.ui.invite.InviteContactsDialog> {

	private final Provider<AnalyticsTracker> analyticsProvider;

	private final Provider<StickyEventBus<Object>> busProvider;

	public InviteScreenMembersInjector(Provider<AnalyticsTracker> analyticsProvider, Provider<StickyEventBus<Object>> busProvider) {
		this.analyticsProvider = analyticsProvider;
		this.busProvider = busProvider;
	}

	@Override
	public void injectMembers(com.galvino.launch.ui.invite.InviteContactsDialog instance) {
		// Both fields are overwritten on every call, so repeat injection swaps in whatever the
		// providers return at that moment.
		injectAnalytics(instance, analyticsProvider.get());
		injectBus(instance, busProvider.get());
	}

	public static void injectAnalytics(
			InviteContactsDialog instance, AnalyticsTracker analytics) {
		instance.analytics = analytics;
	}

	public static void injectBus(
			InviteContactsDialog instance, StickyEventBus<Object> bus) {
		instance.bus = bus;
	}
}
