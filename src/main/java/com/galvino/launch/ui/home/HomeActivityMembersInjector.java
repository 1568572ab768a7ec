/*
 * Fills HomeActivity's injected fields through static setters, each writing the given value
 * straight into one field with no null check and no dependence on call order. The instance method
 * injectMembers throws UnsupportedOperationException, so the static setters are the only path this
 * class offers.
 */
package com.galvino.launch.ui.home;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.data.api.Api;
import com.galvino.launch.events.StickyEventBus;
import com.webengage.sdk.android.User;

import dagger.MembersInjector;

public final class HomeActivityMembersInjector implements MembersInjector<HomeActivity> {

  public static void injectRestApi(
      HomeActivity instance, Api restApi) {
    instance.restApi = restApi;
  }

  public static void injectAnalytics(
      HomeActivity instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectBus(
      HomeActivity instance, StickyEventBus<Object> bus) {
    instance.bus = bus;
  }

  public static void injectWeUser(
      HomeActivity instance, User weUser) {
    instance.weUser = weUser;
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    throw new UnsupportedOperationException();
  }
}
