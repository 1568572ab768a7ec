package com.galvino.launch.ui.order.placed;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

/**
 * Each setter writes straight into a fragment field, so those fields must stay non-private and
 * visible from this package.
 */
public final class OrderPlacedMembersInjector implements MembersInjector<OrderPlacedFragment> {
  public static void injectSession(OrderPlacedFragment instance, AnalyticsTracker session) {
    // Fills the analytics field; session is only the parameter's name.
    instance.analytics = session;
  }

  public static void injectRepository(OrderPlacedFragment instance, Repositories repository) {
    instance.repository = repository;
  }

  public static void injectPreferences(OrderPlacedFragment instance, AppPreferences preferences) {
    instance.preference = preferences;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(OrderPlacedFragment instance) {
    throw new UnsupportedOperationException();
  }
}
