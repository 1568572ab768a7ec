/*
 * Fills an UploadPrescriptionSheet's tracker, bus, repositories and preferences. Each static
 * overload assigns its argument to one field, chosen by the argument's declared type.
 */
package com.galvino.launch.ui.common;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

public final class ScreenStateInjector implements MembersInjector<UploadPrescriptionSheet> {
  public static void injectMember(UploadPrescriptionSheet instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectMember(UploadPrescriptionSheet instance, StickyEventBus<Object> bus) {
    instance.bus = bus;
  }

  public static void injectMember(UploadPrescriptionSheet instance, Repositories repository) {
    instance.repository = repository;
  }

  public static void injectMember(UploadPrescriptionSheet instance, AppPreferences preference) {
    // The preferences go into the singular field preference, unlike the preferences field used by
    // the other targets.
    instance.preference = preference;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(UploadPrescriptionSheet instance) {
    throw new UnsupportedOperationException();
  }
}
