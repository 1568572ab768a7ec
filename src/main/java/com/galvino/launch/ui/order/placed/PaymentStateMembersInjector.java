/*
 * Sets the view-model factory, analytics and repository fields of a PaymentStateFragment through
 * three static assignments that store whatever is passed, null included. Because injectMembers
 * throws UnsupportedOperationException, a field is filled only when a caller invokes its static
 * method, and any field whose method is skipped stays as it was.
 */
package com.galvino.launch.ui.order.placed;

import android.arch.lifecycle.ViewModelProvider;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.repository.Repositories;

import dagger.MembersInjector;

public final class PaymentStateMembersInjector implements MembersInjector<PaymentStateFragment> {
  public static void injectViewModelFactory(PaymentStateFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(PaymentStateFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectRepository(PaymentStateFragment instance, Repositories repository) {
    instance.repository = repository;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(PaymentStateFragment instance) {
    throw new UnsupportedOperationException();
  }
}
