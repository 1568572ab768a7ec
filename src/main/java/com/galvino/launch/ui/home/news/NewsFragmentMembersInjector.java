/*
 * Supplies a NewsListFragment with four collaborators by pulling one value from each stored
 * provider and writing it straight into the matching fragment field. The providers are held from
 * construction onward, and injectMembers calls the static setters in a fixed order: analytics,
 * bus, repository, preferences.
 */
package com.galvino.launch.ui.home.news;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills the analytics, bus, repository and preferences fields of a NewsListFragment.
 */
public final class NewsFragmentMembersInjector implements MembersInjector<com.galvino.launch.ui.home.news.NewsListFragment> {
	private final Provider<AnalyticsTracker> analyticsProvider;

	private final Provider<StickyEventBus<Object>> busProvider;

	private final Provider<Repositories> repositoryProvider;

	private final Provider<AppPreferences> preferencesProvider;

	/**
	 * The four providers are only stored here; none is called until injectMembers runs, so
	 * building the injector creates no dependencies.
	 */
	public NewsFragmentMembersInjector(Provider<AnalyticsTracker> analyticsProvider, Provider<StickyEventBus<Object>> busProvider, Provider<Repositories> repositoryProvider, Provider<AppPreferences> preferencesProvider) {
		this.analyticsProvider = analyticsProvider;
		this.busProvider = busProvider;
		this.repositoryProvider = repositoryProvider;
		this.preferencesProvider = preferencesProvider;
	}

	@Override
	public void injectMembers(com.galvino.launch.ui.home.news.NewsListFragment instance) {
		// Each provider is asked once per call; if a later get() throws, the fields assigned
		// before it keep their new values and the rest are left as they were.
		injectAnalytics(instance, analyticsProvider.get());
		injectBus(instance, busProvider.get());
		injectRepository(instance, repositoryProvider.get());
		injectPreferences(instance, preferencesProvider.get());
	}

	/**
	 * Public and static, so a caller that already holds a tracker can set this one field without
	 * building the whole injector; the field must be reachable from this package.
	 */
	public static void injectAnalytics(
			NewsListFragment instance, AnalyticsTracker analytics) {
		instance.analytics = analytics;
	}

	/**
	 * The bus is stored in the fragment's bus field.
	 */
	public static void injectBus(
			NewsListFragment instance, StickyEventBus<Object> bus) {
		instance.bus = bus;
	}

	public static void injectRepository(
			NewsListFragment instance, Repositories repository) {
		instance.repository = repository;
	}

	public static void injectPreferences(
			NewsListFragment instance, AppPreferences preferences) {
		instance.preferences = preferences;
	}
}
