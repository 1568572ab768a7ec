/*
 * Fills six fields of a BookingSummaryFragment, each through its own static setter that does one
 * plain assignment. The setters do not depend on each other, so they can run in any order, and
 * calling one again overwrites the earlier value. Every target field must stay visible to this
 * package.
 */
package com.galvino.launch.ui.order.labs.summary;

import android.arch.lifecycle.ViewModelProvider;

import com.galvino.launch.analytics.AnalyticsTracker;
import com.galvino.launch.repository.Repositories;
import com.galvino.launch.utility.preferences.AppPreferences;
import com.galvino.launch.utility.schedulers.SchedulerProvider;

import dagger.MembersInjector;

public final class BookingSummaryFragmentMembersInjector
    implements MembersInjector<BookingSummaryFragment> {
    public static void injectViewModelFactory(
        BookingSummaryFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAnalytics(BookingSummaryFragment instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    public static void injectRepository(BookingSummaryFragment instance, Repositories repository) {
        instance.repository = repository;
    }

    /**
     * The fragment gets a ready-made view model here and also a factory through
     * injectViewModelFactory; the two fields are set independently and nothing here links them.
     */
    public static void injectViewModel(
        BookingSummaryFragment instance, BookingSummaryViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void injectPreferences(
        BookingSummaryFragment instance, AppPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectScheduler(
        BookingSummaryFragment instance, SchedulerProvider scheduler) {
        instance.scheduler = scheduler;
    }

    /**
     * Fields are set only through the static helpers above.
     */
    @Override
    public void injectMembers(BookingSummaryFragment instance) {
        throw new UnsupportedOperationException();
    }
}
