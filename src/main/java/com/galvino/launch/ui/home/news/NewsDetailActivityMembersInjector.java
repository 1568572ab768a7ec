package com.galvino.launch.ui.home.news;

import dagger.MembersInjector;

/**
 * Sets the dependency fields of a NewsDetailActivity and keeps no state of its own.
 */
public final class NewsDetailActivityMembersInjector implements MembersInjector<com.galvino.launch.ui.home.news.NewsDetailActivity> {
	@Override
	public void injectMembers(com.galvino.launch.ui.home.news.NewsDetailActivity instance) {
		injectNavigator(instance, instance.analytics);
	}

	/**
	 * Despite its name, this method writes the activity's analytics field and replaces any earlier
	 * value.
	 */
	public static void injectNavigator(
			com.galvino.launch.ui.home.news.NewsDetailActivity instance, com.galvino.launch.analytics.AnalyticsTracker navigator) {
		instance.analytics = navigator;
	}
}
