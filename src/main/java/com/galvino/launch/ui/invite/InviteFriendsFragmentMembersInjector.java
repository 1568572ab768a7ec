/*
 * Fills an InviteFriendsFragment's analytics, bus and repository fields. Each provider given to
 * the constructor is read once per injectMembers call, and the value is stored by a public static
 * setter that can also be called on its own.
 */
package com.galvino.launch.ui.invite;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class InviteFriendsFragmentMembersInjector implements MembersInjector<com.galvino.launch.ui.invite.InviteFriendsFragment> {

	private final Provider<AnalyticsTracker> analyticsProvider;

	private final Provider<StickyEventBus<Object>> busProvider;

	private final Provider<Repositories> repositoryProvider;

	public InviteFriendsFragmentMembersInjector(Provider<AnalyticsTracker> analyticsProvider, Provider<StickyEventBus<Object>> busProvider, Provider<Repositories> repositoryProvider) {
		this.analyticsProvider = analyticsProvider;
		this.busProvider = busProvider;
		this.repositoryProvider = repositoryProvider;
	}

	@Override
	public void injectMembers(com.galvino.launch.ui.invite.InviteFriendsFragment instance) {
		// Order is analytics, bus, repository; a throw from a later provider leaves the earlier
		// fields already replaced.
		injectAnalytics(instance, analyticsProvider.get());
		injectBus(instance, busProvider.get());
		injectRepository(instance, repositoryProvider.get());
	}

	public static void injectAnalytics(
			InviteFriendsFragment instance, AnalyticsTracker analytics) {
		instance.analytics = analytics;
	}

	/**
	 * The value is a StickyEventBus<Object>, so the fragment's bus field must accept that generic
	 * type.
	 */
	public static void injectBus(
			InviteFriendsFragment instance, StickyEventBus<Object> bus) {
		instance.bus = bus;
	}

	public static void injectRepository(
			InviteFriendsFragment instance, Repositories repository) {
		instance.repository = repository;
	}
}
