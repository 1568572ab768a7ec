/*
 * Assigns six fields of a BonusFragment: the view-model factory, Api, Database, analytics tracker,
 * repository and preferences. Each static method is a bare field write, so null passes straight
 * through and a later call replaces an earlier one. Because injectMembers throws
 * UnsupportedOperationException, a caller must invoke all six static methods to fill the fragment,
 * in any order, since no setter reads another field.
 */
package com.galvino.launch.ui.profile.wallet.bonus;

import android.arch.lifecycle.ViewModelProvider;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.data.api.Api;
import com.galvino.launch.data.persistence.Database;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

public final class BonusMembersInjector implements MembersInjector<BonusFragment> {
  public static void injectViewModelFactory(BonusFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectApi(BonusFragment instance, Api api) {
    instance.api = api;
  }

  public static void injectDatabase(BonusFragment instance, Database database) {
    instance.database = database;
  }

  public static void injectAnalytics(BonusFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectRepository(BonusFragment instance, Repositories repository) {
    instance.repository = repository;
  }

  public static void injectPreferences(BonusFragment instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(BonusFragment instance) {
    throw new UnsupportedOperationException();
  }
}
