/*
 * Static setters that fill the five dependency fields of a RefillSwitchDialog, including the Api
 * used for remote calls. Each overload assigns one field from its argument.
 */
package com.galvino.launch.refill;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.data.api.Api;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

public final class ServiceInjector implements MembersInjector<RefillSwitchDialog> {
  public static void injectMember(RefillSwitchDialog instance, Api api) {
    // Only this injector in the document sets an Api field.
    instance.api = api;
  }

  public static void injectMember(RefillSwitchDialog instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectMember(RefillSwitchDialog instance, StickyEventBus<Object> bus) {
    instance.bus = bus;
  }

  public static void injectMember(RefillSwitchDialog instance, Repositories repository) {
    instance.repository = repository;
  }

  public static void injectMember(RefillSwitchDialog instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(RefillSwitchDialog instance) {
    throw new UnsupportedOperationException();
  }
}
