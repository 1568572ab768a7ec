/*
 * Stores an analytics tracker and a sticky event bus into a CartActivity, using one static setter
 * for each field.
 */
package com.galvino.launch.ui.order.cart;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;

import dagger.MembersInjector;

public final class CartActivityMembersInjector implements MembersInjector<CartActivity> {
  public static void setAnalyticsTracker(CartActivity instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void setEventBus(CartActivity instance, StickyEventBus<Object> bus) {
    instance.bus = bus;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(CartActivity instance) {
    // Any call through the MembersInjector interface throws here, so callers have to use the two
    // setters.
    throw new UnsupportedOperationException();
  }
}
