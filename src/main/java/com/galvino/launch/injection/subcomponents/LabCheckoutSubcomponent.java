/*
 * Declares a Dagger subcomponent that injects a PastRefillDialogFragment; its nested Builder is
 * the AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.refill.PastRefillDialogFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface LabCheckoutSubcomponent extends AndroidInjector<PastRefillDialogFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PastRefillDialogFragment> {}
}
