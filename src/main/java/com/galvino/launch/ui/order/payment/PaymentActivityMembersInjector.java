/*
 * Injects a ViewModelProvider.Factory and an analytics tracker into a PaymentActivity. Each static
 * setter assigns one field directly, so those fields must stay visible within this package.
 */
package com.galvino.launch.ui.order.payment;

import android.arch.lifecycle.ViewModelProvider;

import com.galvino.launch.analytics.AnalyticsTracker;

import dagger.MembersInjector;

public final class PaymentActivityMembersInjector implements MembersInjector<PaymentActivity> {
    public static void injectViewModelFactory(
        PaymentActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAnalytics(PaymentActivity instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    /**
     * Fields are set only through the static helpers above.
     */
    @Override
    public void injectMembers(PaymentActivity instance) {
        throw new UnsupportedOperationException();
    }
}
