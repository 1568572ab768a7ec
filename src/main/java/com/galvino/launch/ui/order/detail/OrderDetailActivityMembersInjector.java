/*
 * Gives an OrderDetailActivity its ViewModelProvider.Factory, Api client, analytics tracker and
 * sticky event bus, using four independent static field assignments.
 */
package com.galvino.launch.ui.order.detail;

import android.arch.lifecycle.ViewModelProvider;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.data.api.Api;

import dagger.MembersInjector;

public final class OrderDetailActivityMembersInjector implements MembersInjector<OrderDetailActivity> {
  public static void setViewModelFactory(OrderDetailActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is the Android architecture ViewModelProvider.Factory, the type that creates ViewModel
    // instances on request. Only the reference is stored here.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setApi(OrderDetailActivity instance, Api api) {
    instance.api = api;
  }

  public static void setAnalyticsTracker(OrderDetailActivity instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void setEventBus(OrderDetailActivity instance, StickyEventBus<Object> bus) {
    instance.bus = bus;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(OrderDetailActivity instance) {
    // This throws for every instance, so the four setters are required.
    throw new UnsupportedOperationException();
  }
}
