/*
 * Dagger subcomponent that injects an OrderPlacedActivity. Its abstract Builder seeds each
 * subcomponent with the activity instance.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.placed.OrderPlacedActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface OrderPlacedSubcomponent extends AndroidInjector<OrderPlacedActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OrderPlacedActivity> {
    }
}
