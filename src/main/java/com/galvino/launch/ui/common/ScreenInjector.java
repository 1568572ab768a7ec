package com.galvino.launch.ui.common;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;

import dagger.MembersInjector;

/**
 * Static setters for ImagePickerBottomSheet. The AnalyticsTracker goes into the field named
 * analytics.
 */
public final class ScreenInjector implements MembersInjector<ImagePickerBottomSheet> {
  public static void injectMember(ImagePickerBottomSheet instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectMember(ImagePickerBottomSheet instance, StickyEventBus<Object> bus) {
    instance.bus = bus;
  }

  /**
   * Fields are set only through the static helpers above.
   */
  @Override
  public void injectMembers(ImagePickerBottomSheet instance) {
    throw new UnsupportedOperationException();
  }
}
