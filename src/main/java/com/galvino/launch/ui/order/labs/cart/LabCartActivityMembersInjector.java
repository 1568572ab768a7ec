/*
 * Gives a LabCartActivity its ViewModelProvider.Factory, analytics tracker and scheduler provider,
 * using three static one-field setters.
 */
package com.galvino.launch.ui.order.labs.cart;

import android.arch.lifecycle.ViewModelProvider;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.utility.schedulers.SchedulerProvider;

import dagger.MembersInjector;

public final class LabCartActivityMembersInjector implements MembersInjector<LabCartActivity> {
  public static void setViewModelFactory(LabCartActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setAnalyticsTracker(LabCartActivity instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void setSchedulerProvider(LabCartActivity instance, SchedulerProvider scheduler) {
    instance.scheduler = scheduler;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(LabCartActivity instance) {
    // This throws unconditionally, so all three fields must come from the setters above.
    throw new UnsupportedOperationException();
  }
}
