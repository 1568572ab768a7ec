/*
 * Injects three fields of a MedicineDetailActivity, each through a static setter that does one
 * plain assignment: the data package's ViewModelFactory, an analytics tracker and a sticky event
 * bus.
 */
package com.galvino.launch.ui.order.medicine;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.data.viewModels.ViewModelFactory;

import dagger.MembersInjector;

public final class MedicineDetailActivityMembersInjector
    implements MembersInjector<MedicineDetailActivity> {
    public static void injectViewModelFactory(
        MedicineDetailActivity instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAnalytics(MedicineDetailActivity instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    /**
     * The bus parameter is StickyEventBus<Object>, so the target field must accept that exact
     * generic type.
     */
    public static void injectBus(
        MedicineDetailActivity instance, StickyEventBus<Object> bus) {
        instance.bus = bus;
    }

    /**
     * Fields are set only through the static helpers above.
     */
    @Override
    public void injectMembers(MedicineDetailActivity instance) {
        throw new UnsupportedOperationException();
    }
}
