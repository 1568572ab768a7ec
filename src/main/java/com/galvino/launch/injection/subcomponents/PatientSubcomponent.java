/*
 * Declares a Dagger subcomponent that injects a PatientSelectFragment; its nested Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.galvino.launch.injection.subcomponents;

import com.galvino.launch.ui.order.patient.PatientSelectFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface PatientSubcomponent extends AndroidInjector<PatientSelectFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PatientSelectFragment> {}
}
