/*
 * Injects a view model factory into a BookingSummaryActivity by assigning the field directly from
 * a static method, so the field must stay visible within this package for the assignment to
 * compile.
 */
package com.galvino.launch.ui.order.labs.summary;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class BookingSummaryActivityMembersInjector
    implements MembersInjector<BookingSummaryActivity> {
    public static void injectViewModelFactory(
        BookingSummaryActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * Fields are set only through the static helpers above.
     */
    @Override
    public void injectMembers(BookingSummaryActivity instance) {
        throw new UnsupportedOperationException();
    }
}
