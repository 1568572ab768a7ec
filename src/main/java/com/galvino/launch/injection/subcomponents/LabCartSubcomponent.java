/*
 * Declares a Dagger subcomponent that injects a LabCartActivity; its nested Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.labs.cart.LabCartActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface LabCartSubcomponent extends AndroidInjector<LabCartActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LabCartActivity> {}
}
