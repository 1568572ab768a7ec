/*
 * Sets an OrderListFragment's dependencies by direct field assignment. Each static inject method
 * writes its one argument into the matching field of the given fragment, with no checks, so a null
 * argument is stored as null. injectMembers does nothing, so the caller must invoke the static
 * methods itself.
 */
package com.galvino.launch.injection.labs;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;
import com.galvino.launch.utility.schedulers.SchedulerProvider;

import dagger.MembersInjector;

public final class LabActivityMembersInjector implements MembersInjector<OrderListFragment> {
  public static void injectAnalytics(OrderListFragment instance,
                                     AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectBus(OrderListFragment instance,
                                     StickyEventBus<Object> bus) {
    instance.bus = bus;
  }

  public static void injectRepository(OrderListFragment instance,
                                      Repositories repository) {
    instance.repository = repository;
  }

  public static void injectPreferences(OrderListFragment instance,
                                          AppPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectScheduler(OrderListFragment instance,
                                     SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  /**
   * Passing this injector where a MembersInjector is expected sets no fields; a field stays unset
   * until its static method runs.
   */
  @Override
  public void injectMembers(OrderListFragment instance) {
    // Members are set through the static inject methods.
  }
}
