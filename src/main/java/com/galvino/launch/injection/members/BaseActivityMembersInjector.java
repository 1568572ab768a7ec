/*
 * Fills the seven dependency fields of a RequestOtpFragment, including its SMS retriever client,
 * network Api and phone-number utility. Each static method assigns its argument straight into one
 * field and returns. Nothing is validated or copied, and the methods can run in any order.
 * injectMembers is empty, so injection only happens when these static methods are called one by
 * one.
 */
package com.galvino.launch.injection.members;

import com.galvino.launch.data.api.Api;
import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

public final class BaseActivityMembersInjector implements MembersInjector<RequestOtpFragment> {
  public static void injectSmsRetrieverClient(RequestOtpFragment instance,
                                       com.google.android.gms.auth.api.phone.SmsRetrieverClient smsRetrieverClient) {
    instance.smsRetrieverClient = smsRetrieverClient;
  }

  public static void injectApi(RequestOtpFragment instance, Api api) {
    instance.api = api;
  }

  public static void injectAnalytics(RequestOtpFragment instance,
                                     AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  /**
   * The parameter is StickyEventBus<Object>, so the fragment's bus field must accept that exact
   * parameterization.
   */
  public static void injectBus(RequestOtpFragment instance,
                                     StickyEventBus<Object> bus) {
    instance.bus = bus;
  }

  public static void injectRepository(RequestOtpFragment instance,
                                      Repositories repository) {
    instance.repository = repository;
  }

  public static void injectPreferences(RequestOtpFragment instance,
                                          AppPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * The PhoneNumberUtil instance is stored as given in the phoneUtil field.
   */
  public static void injectPhoneUtil(RequestOtpFragment instance,
                                           PhoneNumberUtil phoneUtil) {
    instance.phoneUtil = phoneUtil;
  }

  /**
   * Calling this on a fragment leaves every field as it was, which is unlike a MembersInjector
   * that does the assignments itself.
   */
  @Override
  public void injectMembers(RequestOtpFragment instance) {
    // Members are set through the static inject methods.
  }
}
