/*
 * Fills six fields of a CartFragment: the Api client, analytics tracker, sticky event bus,
 * repositories, preferences and scheduler provider. Each static setter only assigns the reference
 * it receives, so a null argument leaves the field null and a repeated call overwrites the earlier
 * value. No setter reads another field, so the order in which they are called does not matter.
 */
package com.galvino.launch.ui.order.cart;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.data.api.Api;
import com.galvino.launch.utility.preferences.AppPreferences;
import com.galvino.launch.utility.schedulers.SchedulerProvider;

import dagger.MembersInjector;

public final class CartFragmentMembersInjector implements MembersInjector<CartFragment> {
  public static void setApi(CartFragment instance, Api api) {
    instance.api = api;
  }

  public static void setAnalyticsTracker(CartFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void setEventBus(CartFragment instance, StickyEventBus<Object> eventBus) {
    // The argument is named eventBus, but it is written to the fragment's field named bus.
    instance.bus = eventBus;
  }

  public static void setDataRepository(CartFragment instance, Repositories repository) {
    instance.repository = repository;
  }

  public static void setPreferences(CartFragment instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void setSchedulerProvider(CartFragment instance, SchedulerProvider schedulerProvider) {
    // The SchedulerProvider goes into the field named scheduler.
    instance.scheduler = schedulerProvider;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(CartFragment instance) {
    // This always throws, so the six setters are the only path that fills the fragment.
    throw new UnsupportedOperationException();
  }
}
