/*
 * Declares a Dagger subcomponent that injects a LabDetailActivity; its nested Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.labs.detail.LabDetailActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface LabDetailSubcomponent extends AndroidInjector<LabDetailActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LabDetailActivity> {}
}
