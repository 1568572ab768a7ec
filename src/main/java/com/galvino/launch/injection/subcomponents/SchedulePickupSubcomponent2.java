/*
 * Dagger subcomponent that injects a TimeSlotFragment. Its Builder, through
 * AndroidInjector.Builder, creates a subcomponent seeded with each fragment instance.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.labs.schedulePickup.TimeSlotFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SchedulePickupSubcomponent2 extends AndroidInjector<TimeSlotFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TimeSlotFragment> {
    }
}
