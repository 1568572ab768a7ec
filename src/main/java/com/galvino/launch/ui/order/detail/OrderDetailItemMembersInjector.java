/*
 * Writes repositories and preferences into a RefillConfirmationDialog through two static setters,
 * each a single field assignment.
 */
package com.galvino.launch.ui.order.detail;

import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

public final class OrderDetailItemMembersInjector implements MembersInjector<RefillConfirmationDialog> {
  public static void setDataRepository(RefillConfirmationDialog instance, Repositories repository) {
    instance.repository = repository;
  }

  public static void setPreferences(RefillConfirmationDialog instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(RefillConfirmationDialog instance) {
    // Injection through the interface throws instead of setting either field.
    throw new UnsupportedOperationException();
  }
}
