/*
 * Writes the tracker, event bus and WebEngage User into a RegisterActivity, one static overload
 * per field.
 */
package com.galvino.launch.ui.auth.register;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.webengage.sdk.android.User;

import dagger.MembersInjector;

public final class RegisterActivityInjector implements MembersInjector<RegisterActivity> {
  public static void injectMember(RegisterActivity instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectMember(RegisterActivity instance, StickyEventBus<Object> bus) {
    instance.bus = bus;
  }

  public static void injectMember(RegisterActivity instance, User webEngageUser) {
    // The user object is stored in the field weUser, not under the parameter's name.
    instance.weUser = webEngageUser;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(RegisterActivity instance) {
    throw new UnsupportedOperationException();
  }
}
