/*
 * Declares a Dagger subcomponent that injects a SelectLabPatientFragment; its nested Builder is
 * the AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import com.galvino.launch.ui.order.labs.search.SelectLabPatientFragment;

@Subcomponent
public interface LabSearchSubcomponent extends AndroidInjector<SelectLabPatientFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SelectLabPatientFragment> {}
}
