/*
 * Fills seven fields of a ProfileFragment: Api, Database, User, analytics tracker, preferences,
 * StickyEventBus and Repositories. Each static method writes its argument straight into the
 * matching field with no check, so null is stored as given and repeated calls keep the last value.
 * No setter reads another field, so call order does not matter, but injectMembers throws
 * UnsupportedOperationException and cannot replace them.
 */
package com.galvino.launch.ui.profile;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.data.api.Api;
import com.galvino.launch.data.persistence.Database;
import com.galvino.launch.utility.preferences.AppPreferences;
import com.webengage.sdk.android.User;

import dagger.MembersInjector;

public final class ProfileMembersInjector implements MembersInjector<ProfileFragment> {
  public static void injectApi(ProfileFragment instance, Api api) {
    instance.api = api;
  }

  public static void injectDatabase(ProfileFragment instance, Database database) {
    instance.database = database;
  }

  public static void injectWeUser(ProfileFragment instance, User weUser) {
    instance.weUser = weUser;
  }

  public static void injectAnalytics(ProfileFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectPreferences(ProfileFragment instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Java generics are invariant, so only a StickyEventBus<Object> fits here; a bus declared with a
   * narrower element type will not compile as an argument.
   */
  public static void injectRxBus(ProfileFragment instance, StickyEventBus<Object> rxBus) {
    instance.rxBus = rxBus;
  }

  public static void injectRepository(ProfileFragment instance, Repositories repository) {
    instance.repository = repository;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(ProfileFragment instance) {
    throw new UnsupportedOperationException();
  }
}
