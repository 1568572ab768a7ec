/*
 * Declares a Dagger subcomponent that injects a RefillSwitchDialog; its nested Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.refill.RefillSwitchDialog;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface LabResultSubcomponent extends AndroidInjector<RefillSwitchDialog> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RefillSwitchDialog> {}
}
