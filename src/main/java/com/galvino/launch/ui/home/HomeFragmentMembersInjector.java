/*
 * Fills HomeFragment's injected fields through static setters. Each setter writes its argument
 * directly into one field without checks, and they share no state, so they can run in any order.
 * The interface method injectMembers throws UnsupportedOperationException, so callers must invoke
 * the static setters one by one.
 */
package com.galvino.launch.ui.home;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.data.api.Api;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;
import com.galvino.launch.utility.schedulers.SchedulerProvider;

import dagger.MembersInjector;

public final class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {

  public static void injectApi(
      HomeFragment instance, Api api) {
    instance.api = api;
  }

  public static void injectAnalytics(
      HomeFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectBus(
      HomeFragment instance, StickyEventBus<Object> bus) {
    instance.bus = bus;
  }

  public static void injectRepository(
      HomeFragment instance, Repositories repository) {
    instance.repository = repository;
  }

  /**
   * preference and preferences are separate fields of the same AppPreferences type. This one
   * sets preference.
   */
  public static void injectPreference(
      HomeFragment instance, AppPreferences preference) {
    instance.preference = preference;
  }

  public static void injectScheduler(
      HomeFragment instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  /**
   * Writes the preferences field, which is distinct from the preference field set by
   * injectPreference; both take AppPreferences, so passing a value to the wrong setter still
   * compiles.
   */
  public static void injectPreferences(
      HomeFragment instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Throws on every call; the static setters above are what actually populate a HomeFragment.
    throw new UnsupportedOperationException();
  }
}
