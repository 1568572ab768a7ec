/*
 * Assigns three dependencies to a PastRefillDialogFragment: the tracker, the event bus and the
 * repositories. Each static overload writes one field, chosen by the argument's declared type.
 */
package com.galvino.launch.refill;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;

import dagger.MembersInjector;

public final class SecondaryFragmentInjector
    implements MembersInjector<PastRefillDialogFragment> {
  public static void injectMember(PastRefillDialogFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectMember(PastRefillDialogFragment instance, StickyEventBus<Object> bus) {
    instance.bus = bus;
  }

  public static void injectMember(PastRefillDialogFragment instance, Repositories repository) {
    // This target has no preferences overload.
    instance.repository = repository;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(PastRefillDialogFragment instance) {
    throw new UnsupportedOperationException();
  }
}
