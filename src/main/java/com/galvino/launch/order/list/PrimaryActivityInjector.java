/*
 * Sets each dependency of an OrderListFragment with its own static injectMember overload. Java
 * picks the overload from the static type of the second argument, and that overload writes the
 * argument straight into the matching field.
 */
package com.galvino.launch.order.list;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

public final class PrimaryActivityInjector implements MembersInjector<OrderListFragment> {
  public static void injectMember(OrderListFragment instance, AnalyticsTracker analytics) {
    // No null check is made, so passing null simply leaves the field null.
    instance.analytics = analytics;
  }

  public static void injectMember(OrderListFragment instance, StickyEventBus<Object> bus) {
    instance.bus = bus;
  }

  public static void injectMember(OrderListFragment instance, Repositories repository) {
    instance.repository = repository;
  }

  public static void injectMember(OrderListFragment instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(OrderListFragment instance) {
    throw new UnsupportedOperationException();
  }
}
