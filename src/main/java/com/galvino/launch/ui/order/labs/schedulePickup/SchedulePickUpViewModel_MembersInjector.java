/*
 * Holds the single static setter that SchedulePickUpViewModel_Factory calls after it constructs a
 * view model, to fill that model's scheduler field.
 */
package com.galvino.launch.ui.order.labs.schedulePickup;

import com.galvino.launch.utility.schedulers.SchedulerProvider;

import dagger.MembersInjector;

public final class SchedulePickUpViewModel_MembersInjector implements MembersInjector<SchedulePickUpViewModel> {

    // Members are set through the static inject method only.
    @Override
    public void injectMembers(SchedulePickUpViewModel instance) {
        throw new UnsupportedOperationException();
    }

    /**
     * The field must be reachable from this package; a second call overwrites the value from the
     * first.
     */
    public static void injectScheduler(SchedulePickUpViewModel instance, SchedulerProvider scheduler) {
        instance.scheduler = scheduler;
    }

}
