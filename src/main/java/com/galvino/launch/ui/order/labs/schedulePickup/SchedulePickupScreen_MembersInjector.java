/*
 * Assigns a view model factory, an analytics tracker and a StickyEventBus of Object to a
 * TimeSlotFragment, using one static method per field. The overridden injectMembers only throws
 * UnsupportedOperationException.
 */
package com.galvino.launch.ui.order.labs.schedulePickup;

import android.arch.lifecycle.ViewModelProvider;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;

import dagger.MembersInjector;

public final class SchedulePickupScreen_MembersInjector implements MembersInjector<TimeSlotFragment> {

    // Members are set through the static inject methods only.
    @Override
    public void injectMembers(TimeSlotFragment instance) {
        throw new UnsupportedOperationException();
    }

    public static void injectViewModelFactory(TimeSlotFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAnalytics(TimeSlotFragment instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    /**
     * The bus is typed StickyEventBus<Object>, so the fragment's rxBus field must accept that
     * exact parameterization.
     */
    public static void injectRxBus(TimeSlotFragment instance, StickyEventBus<Object> rxBus) {
        instance.rxBus = rxBus;
    }

}
