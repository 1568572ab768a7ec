/*
 * Injects SchedulePickUpActivity; the Builder is the activity-map factory keyed by
 * SchedulePickUpActivity.class and seeds the activity instance before it builds this subcomponent.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.labs.schedulePickup.SchedulePickUpActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SchedulePickUpActivitySubcomponent extends AndroidInjector<SchedulePickUpActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SchedulePickUpActivity> {}

}
