/*
 * Sets the view model factory on a SchedulePickUpActivity by direct field assignment through a
 * static method. The overridden injectMembers cannot be used, because it throws
 * UnsupportedOperationException.
 */
package com.galvino.launch.ui.order.labs.schedulePickup;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class SchedulePickUpActivity_MembersInjector implements MembersInjector<SchedulePickUpActivity> {

    // Members are set through the static inject method only.
    @Override
    public void injectMembers(SchedulePickUpActivity instance) {
        throw new UnsupportedOperationException();
    }

    /**
     * Replaces any factory assigned earlier, and stores a null argument as it is given.
     */
    public static void injectViewModelFactory(SchedulePickUpActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
