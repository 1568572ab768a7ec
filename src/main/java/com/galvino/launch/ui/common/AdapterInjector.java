/*
 * Assigns four dependencies of a CartCreateDialog: bus, repositories, preferences and the
 * scheduler provider. Each static overload writes one field, selected by the argument's declared
 * type.
 */
package com.galvino.launch.ui.common;

import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;
import com.galvino.launch.utility.schedulers.SchedulerProvider;

import dagger.MembersInjector;

public final class AdapterInjector implements MembersInjector<CartCreateDialog> {
  public static void injectMember(CartCreateDialog instance, StickyEventBus<Object> bus) {
    instance.bus = bus;
  }

  public static void injectMember(CartCreateDialog instance, Repositories repository) {
    instance.repository = repository;
  }

  public static void injectMember(CartCreateDialog instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectMember(CartCreateDialog instance, SchedulerProvider schedulerProvider) {
    // The SchedulerProvider is stored in the field named scheduler.
    instance.scheduler = schedulerProvider;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(CartCreateDialog instance) {
    throw new UnsupportedOperationException();
  }
}
