/*
 * Declares a Dagger subcomponent that injects a SelectPatientActivity; its nested Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.patient.SelectPatientActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SelectPatientSubcomponent extends AndroidInjector<SelectPatientActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SelectPatientActivity> {}
}
