/*
 * Static setters for RefillOrderListFragment, one overload per dependency, each assigning its
 * argument directly to the same-named field. Any subset may be called, in any order.
 */
package com.galvino.launch.refill;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

public final class SecondaryActivityInjector implements MembersInjector<RefillOrderListFragment> {
  public static void injectMember(RefillOrderListFragment instance, AnalyticsTracker analytics) {
    // The overloads differ only in the second parameter's type, so an argument whose static type
    // is Object matches none of them.
    instance.analytics = analytics;
  }

  public static void injectMember(RefillOrderListFragment instance, StickyEventBus<Object> bus) {
    instance.bus = bus;
  }

  public static void injectMember(RefillOrderListFragment instance, Repositories repository) {
    instance.repository = repository;
  }

  public static void injectMember(RefillOrderListFragment instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(RefillOrderListFragment instance) {
    throw new UnsupportedOperationException();
  }
}
