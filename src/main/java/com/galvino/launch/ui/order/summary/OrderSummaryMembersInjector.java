package com.galvino.launch.ui.order.summary;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;
import com.galvino.launch.utility.schedulers.SchedulerProvider;

import dagger.MembersInjector;

public final class OrderSummaryMembersInjector implements MembersInjector<OrderSummaryFragment> {
  /**
   * Sets the analytics field; the session parameter name does not match it.
   */
  public static void injectSession(OrderSummaryFragment instance, AnalyticsTracker session) {
    instance.analytics = session;
  }

  public static void injectRepository(OrderSummaryFragment instance, Repositories repository) {
    instance.repository = repository;
  }

  public static void injectPreferences(OrderSummaryFragment instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Despite its name, this stores a SchedulerProvider in the connectivity field; no navigator is
   * involved.
   */
  public static void injectNavigator(OrderSummaryFragment instance, SchedulerProvider connectivity) {
    instance.connectivity = connectivity;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(OrderSummaryFragment instance) {
    throw new UnsupportedOperationException();
  }
}
