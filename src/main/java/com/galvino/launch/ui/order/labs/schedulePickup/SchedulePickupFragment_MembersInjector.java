/*
 * Fills five fields of a SchedulePickupFragment: the view model factory, analytics tracker,
 * repositories, preferences and scheduler. Each field has its own static method that assigns it
 * directly. No method depends on another, so they may run in any order. The instance injectMembers
 * throws UnsupportedOperationException instead of setting anything.
 */
package com.galvino.launch.ui.order.labs.schedulePickup;

import android.arch.lifecycle.ViewModelProvider;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;
import com.galvino.launch.utility.schedulers.SchedulerProvider;

import dagger.MembersInjector;

public final class SchedulePickupFragment_MembersInjector implements MembersInjector<SchedulePickupFragment> {

    // Members are set through the static inject methods only.
    @Override
    public void injectMembers(SchedulePickupFragment instance) {
        throw new UnsupportedOperationException();
    }

    /**
     * Each setter in this class overwrites its field without checks, so calling one twice keeps
     * the last value, and a null is stored as given.
     */
    public static void injectViewModelFactory(SchedulePickupFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAnalytics(SchedulePickupFragment instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    /**
     * The Repositories instance is stored in repository.
     */
    public static void injectRepository(SchedulePickupFragment instance, Repositories repository) {
        instance.repository = repository;
    }

    /**
     * The AppPreferences instance is stored in preferences.
     */
    public static void injectPreferences(SchedulePickupFragment instance, AppPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectScheduler(SchedulePickupFragment instance, SchedulerProvider scheduler) {
        instance.scheduler = scheduler;
    }

}
