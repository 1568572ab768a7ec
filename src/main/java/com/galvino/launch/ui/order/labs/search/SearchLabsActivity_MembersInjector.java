/*
 * Populates six fields of a SearchLabsActivity: the view model factory, Moshi, analytics tracker,
 * event bus, preferences and scheduler. Each field has its own static method that assigns the
 * value as given. No method depends on another, so they can run in any order. The instance
 * injectMembers throws UnsupportedOperationException.
 */
package com.galvino.launch.ui.order.labs.search;

import android.arch.lifecycle.ViewModelProvider;

import com.squareup.moshi.Moshi;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.events.StickyEventBus;
import com.galvino.launch.utility.preferences.AppPreferences;
import com.galvino.launch.utility.schedulers.SchedulerProvider;

import dagger.MembersInjector;

public final class SearchLabsActivity_MembersInjector implements MembersInjector<SearchLabsActivity> {

    // Members are set through the static inject methods only.
    @Override
    public void injectMembers(SearchLabsActivity instance) {
        throw new UnsupportedOperationException();
    }

    public static void injectViewModelFactory(SearchLabsActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * Stores the reference the caller passes, so the activity shares that Moshi instance and its
     * registered adapters rather than getting a copy.
     */
    public static void injectMoshi(SearchLabsActivity instance, Moshi moshi) {
        instance.moshi = moshi;
    }

    public static void injectAnalytics(SearchLabsActivity instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    public static void injectBus(SearchLabsActivity instance, StickyEventBus<Object> bus) {
        instance.bus = bus;
    }

    public static void injectPrefUtil(SearchLabsActivity instance, AppPreferences prefUtil) {
        instance.prefUtil = prefUtil;
    }

    public static void injectScheduler(SearchLabsActivity instance, SchedulerProvider scheduler) {
        instance.scheduler = scheduler;
    }

}
