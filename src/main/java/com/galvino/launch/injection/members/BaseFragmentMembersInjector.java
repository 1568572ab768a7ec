/*
 * Fills the five dependency fields of an OtpValidationFragment, among them the SMS retriever
 * client and the sticky event bus. Each static method does a single field assignment with no null
 * check, so a null argument leaves the field null. The order of calls does not matter.
 * injectMembers is a no-op, so every field has to be set through its own static method.
 */
package com.galvino.launch.injection.members;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

public final class BaseFragmentMembersInjector implements MembersInjector<OtpValidationFragment> {
  public static void injectSmsRetrieverClient(OtpValidationFragment instance,
                                       com.google.android.gms.auth.api.phone.SmsRetrieverClient smsRetrieverClient) {
    instance.smsRetrieverClient = smsRetrieverClient;
  }

  public static void injectAnalytics(OtpValidationFragment instance,
                                     AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectBus(OtpValidationFragment instance,
                                     StickyEventBus<Object> bus) {
    instance.bus = bus;
  }

  public static void injectRepository(OtpValidationFragment instance,
                                      Repositories repository) {
    instance.repository = repository;
  }

  /**
   * The AppPreferences value lands in the field named preferences.
   */
  public static void injectPreferences(OtpValidationFragment instance,
                                          AppPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * This does nothing, so relying on it alone leaves the fragment's fields unset.
   */
  @Override
  public void injectMembers(OtpValidationFragment instance) {
    // Members are set through the static inject methods.
  }
}
