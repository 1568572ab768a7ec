/*
 * Injects OrderPlacedFragment; its Builder is the fragment-map factory under
 * OrderPlacedFragment.class and is seeded with the fragment before building.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.placed.OrderPlacedFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface PlacedFeatureSubcomponent extends AndroidInjector<OrderPlacedFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OrderPlacedFragment> {}

}
