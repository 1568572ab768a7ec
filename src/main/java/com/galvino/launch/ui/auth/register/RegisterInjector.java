/*
 * Fills a CustomerRegistrationFragment's Database, tracker, bus, repositories and preferences.
 * Each static overload assigns one field directly from its argument, so a caller sets only the
 * dependencies it passes and the rest keep their prior values.
 */
package com.galvino.launch.ui.auth.register;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.data.persistence.Database;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

public final class RegisterInjector implements MembersInjector<CustomerRegistrationFragment> {
  public static void injectMember(CustomerRegistrationFragment instance, Database database) {
    // Only this target in the document receives a Database directly.
    instance.database = database;
  }

  public static void injectMember(CustomerRegistrationFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectMember(CustomerRegistrationFragment instance, StickyEventBus<Object> bus) {
    instance.bus = bus;
  }

  public static void injectMember(CustomerRegistrationFragment instance, Repositories repository) {
    instance.repository = repository;
  }

  public static void injectMember(CustomerRegistrationFragment instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(CustomerRegistrationFragment instance) {
    throw new UnsupportedOperationException();
  }
}
