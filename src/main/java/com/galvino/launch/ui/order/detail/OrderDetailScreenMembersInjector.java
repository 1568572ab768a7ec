/*
 * Supplies a CouponDialogFragment with an Api client, analytics tracker, sticky event bus,
 * repositories and a Retrofit error converter. Each static setter assigns one field and does
 * nothing else, so the setters can be called in any order.
 */
package com.galvino.launch.ui.order.detail;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.data.api.Api;
import com.galvino.launch.data.models.ErrorResponse;

import dagger.MembersInjector;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class OrderDetailScreenMembersInjector implements MembersInjector<CouponDialogFragment> {
  public static void setApi(CouponDialogFragment instance, Api api) {
    instance.api = api;
  }

  public static void setAnalyticsTracker(CouponDialogFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void setEventBus(CouponDialogFragment instance, StickyEventBus<Object> bus) {
    instance.bus = bus;
  }

  public static void setDataRepository(CouponDialogFragment instance, Repositories repository) {
    instance.repository = repository;
  }

  public static void setErrorConverter(CouponDialogFragment instance,
      Converter<ResponseBody, ErrorResponse> errorConverter) {
    // The Retrofit Converter turns an OkHttp ResponseBody into an ErrorResponse. This setter only
    // keeps the reference and does not call it.
    instance.errorConverter = errorConverter;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(CouponDialogFragment instance) {
    // This throws every time, so none of the five fields is set by this method.
    throw new UnsupportedOperationException();
  }
}
