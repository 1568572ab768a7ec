/*
 * Sets the analytics, repository and preference fields of an OrderPlacedFragment, one static
 * method per field, each a plain assignment with no null check. The instance method injectMembers
 * throws UnsupportedOperationException, so callers must call the three static setters themselves,
 * in any order, before the fragment uses those fields.
 */
package com.galvino.launch.ui.order.placed;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

public final class OrderPlacedMembersInjector implements MembersInjector<OrderPlacedFragment> {
  public static void injectAnalytics(OrderPlacedFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectRepository(OrderPlacedFragment instance, Repositories repository) {
    instance.repository = repository;
  }

  public static void injectPreference(OrderPlacedFragment instance, AppPreferences preference) {
    instance.preference = preference;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(OrderPlacedFragment instance) {
    throw new UnsupportedOperationException();
  }
}
