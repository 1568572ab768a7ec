/*
 * Despite the class name, the target type is PastMedicinesFragment. Four static setters write the
 * analytics tracker, sticky event bus, repositories and preferences into it, one reference per
 * field with no checks.
 */
package com.galvino.launch.ui.order.cart;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;

import dagger.MembersInjector;

public final class CartItemFragmentMembersInjector implements MembersInjector<PastMedicinesFragment> {
  public static void setAnalyticsTracker(PastMedicinesFragment instance,
      AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void setEventBus(PastMedicinesFragment instance, StickyEventBus<Object> eventBus) {
    // Here the bus field is named eventBus, while the cart classes above write to a field named
    // bus.
    instance.eventBus = eventBus;
  }

  public static void setDataRepository(PastMedicinesFragment instance, Repositories repository) {
    instance.repository = repository;
  }

  public static void setPreferences(PastMedicinesFragment instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(PastMedicinesFragment instance) {
    // This throws on every call, so the fields stay unset unless the setters are used.
    throw new UnsupportedOperationException();
  }
}
