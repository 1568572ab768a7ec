/*
 * Assigns a view model factory and an analytics tracker straight into a LabDetailActivity's fields
 * through two static methods. The instance-level injectMembers only throws
 * UnsupportedOperationException, so callers must use the static methods instead.
 */
package com.galvino.launch.ui.order.labs.detail;

import android.arch.lifecycle.ViewModelProvider;

import com.galvino.launch.analytics.AnalyticsTracker;

import dagger.MembersInjector;

public final class LabDetailActivity_MembersInjector implements MembersInjector<LabDetailActivity> {

    // Members are set through the static inject methods only.
    @Override
    public void injectMembers(LabDetailActivity instance) {
        throw new UnsupportedOperationException();
    }

    /**
     * Writes the field directly, so the field must be reachable from this package; a later call
     * overwrites any earlier value.
     */
    public static void injectViewModelFactory(LabDetailActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAnalytics(LabDetailActivity instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

}
