/*
 * Declares a Dagger subcomponent that injects a SchedulePickupFragment; its nested Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.labs.schedulePickup.SchedulePickupFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SchedulePickupSubcomponent extends AndroidInjector<SchedulePickupFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SchedulePickupFragment> {}
}
