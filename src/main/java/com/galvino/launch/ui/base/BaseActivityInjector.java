/*
 * Assigns the event bus, repositories and preferences of a BaseActivity through three typed static
 * overloads.
 */
package com.galvino.launch.ui.base;

import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

public final class BaseActivityInjector implements MembersInjector<BaseActivity> {
  public static void injectMember(BaseActivity instance, StickyEventBus<Object> rxBus) {
    // The bus goes into the field named rxBus, not bus as in the other injectors.
    instance.rxBus = rxBus;
  }

  public static void injectMember(BaseActivity instance, Repositories repository) {
    instance.repository = repository;
  }

  public static void injectMember(BaseActivity instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    throw new UnsupportedOperationException();
  }
}
