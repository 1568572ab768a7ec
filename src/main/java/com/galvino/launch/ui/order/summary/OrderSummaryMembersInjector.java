/*
 * Assigns the analytics, repository, preferences and scheduler fields of an OrderSummaryFragment,
 * one static method per field. Each method only stores its argument, so a null argument leaves the
 * field null and a second call overwrites the first. The instance method injectMembers throws
 * UnsupportedOperationException, so all four static methods must be called for every field to be
 * set.
 */
package com.galvino.launch.ui.order.summary;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;
import com.galvino.launch.utility.schedulers.SchedulerProvider;

import dagger.MembersInjector;

public final class OrderSummaryMembersInjector implements MembersInjector<OrderSummaryFragment> {
  public static void injectAnalytics(OrderSummaryFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectRepository(OrderSummaryFragment instance, Repositories repository) {
    instance.repository = repository;
  }

  public static void injectPreferences(OrderSummaryFragment instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Stores a SchedulerProvider in the scheduler field.
   */
  public static void injectScheduler(OrderSummaryFragment instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(OrderSummaryFragment instance) {
    throw new UnsupportedOperationException();
  }
}
