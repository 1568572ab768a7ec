/*
 * Fills six fields of an EditProfileFragment (Api, Database, analytics, bus, repository and
 * preferences), each through its own static method that stores the argument unchecked. Because
 * injectMembers throws UnsupportedOperationException, the fragment depends on callers invoking
 * every static setter, and any setter left out leaves its field as it was. The setters can run in
 * any order because none reads another field.
 */
package com.galvino.launch.ui.profile.edit;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.data.api.Api;
import com.galvino.launch.data.persistence.Database;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

public final class EditProfileMembersInjector implements MembersInjector<EditProfileFragment> {
  public static void injectApi(EditProfileFragment instance, Api api) {
    instance.api = api;
  }

  public static void injectDatabase(EditProfileFragment instance, Database database) {
    instance.database = database;
  }

  public static void injectAnalytics(EditProfileFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  /**
   * Stores into the bus field, which must accept a StickyEventBus<Object>.
   */
  public static void injectBus(EditProfileFragment instance,
      StickyEventBus<Object> bus) {
    // Generics are invariant, so a bus declared with any other element type, for example
    // StickyEventBus<String>, cannot be passed in.
    instance.bus = bus;
  }

  public static void injectRepository(EditProfileFragment instance, Repositories repository) {
    instance.repository = repository;
  }

  public static void injectPreferences(EditProfileFragment instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(EditProfileFragment instance) {
    throw new UnsupportedOperationException();
  }
}
