/*
 * Injects five fields of a SearchMedicineActivity, each by a static setter that does one plain
 * assignment. Alongside the view model factory, the activity receives an Api instance, an
 * analytics tracker, a sticky event bus and a scheduler provider. The setters can be called in any
 * order, and a repeated call replaces the earlier value.
 */
package com.galvino.launch.ui.order.medicine;

import android.arch.lifecycle.ViewModelProvider;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.data.api.Api;
import com.galvino.launch.utility.schedulers.SchedulerProvider;

import dagger.MembersInjector;

public final class SearchMedicineActivityMembersInjector
    implements MembersInjector<SearchMedicineActivity> {
    public static void injectViewModelFactory(
        SearchMedicineActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * The Api object is stored on the activity as it is, in addition to the view model factory.
     */
    public static void injectApi(SearchMedicineActivity instance, Api api) {
        instance.api = api;
    }

    public static void injectAnalytics(SearchMedicineActivity instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    public static void injectBus(
        SearchMedicineActivity instance, StickyEventBus<Object> bus) {
        instance.bus = bus;
    }

    /**
     * Takes the same SchedulerProvider type that the booking summary view model receives.
     */
    public static void injectScheduler(
        SearchMedicineActivity instance, SchedulerProvider scheduler) {
        instance.scheduler = scheduler;
    }

    /**
     * Fields are set only through the static helpers above.
     */
    @Override
    public void injectMembers(SearchMedicineActivity instance) {
        throw new UnsupportedOperationException();
    }
}
