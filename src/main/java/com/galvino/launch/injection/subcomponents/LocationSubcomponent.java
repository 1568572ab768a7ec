/*
 * Injects a LocationPincodeFragment. The Builder, through AndroidInjector.Builder, creates one
 * subcomponent seeded with each fragment being injected.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.location.LocationPincodeFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface LocationSubcomponent extends AndroidInjector<LocationPincodeFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LocationPincodeFragment> {
    }
}
