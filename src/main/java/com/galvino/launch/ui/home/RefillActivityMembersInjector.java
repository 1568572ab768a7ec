/*
 * Sets RefillActivity's only injected field, analytics, through the static injectAnalytics;
 * injectMembers throws UnsupportedOperationException, so that static method must be called
 * directly.
 */
package com.galvino.launch.ui.home;

import com.galvino.launch.analytics.AnalyticsTracker;

import dagger.MembersInjector;

public final class RefillActivityMembersInjector implements MembersInjector<RefillActivity> {

  public static void injectAnalytics(
      RefillActivity instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  @Override
  public void injectMembers(RefillActivity instance) {
    throw new UnsupportedOperationException();
  }
}
